/*
 * Card for one community showing its image, name, formatted member count, a tinted info panel, up
 * to five member avatars and a join-state label. bindCommunity fills all of these in order. The
 * tint comes from the community's accent colour, or, when that is empty, from a palette target
 * given the fetched image bitmap. onJoined and onNotJoined override the CommunityView hooks; each
 * sets the community's following flag and restyles the label.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.User;

import app.model2.Community;
import app.communities.callbacks.CommunityCardPaletteTarget;
import app.session.UserPrefs;
import app.image.ImageLoader;

import java.text.NumberFormat;
import java.util.Locale;

public class CommunityCardView extends CommunityView {

    public ImageView imageViewCommunityImage;
    public LinearLayout linearLayoutCommunityInfo;
    public TextView textViewCommunityName;
    public TextView textViewMembersCount;
    public TextView textViewCTA;
    public OverlappingQueueLayout overlappingQueueLayout;

    public CommunityCardView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout to the card and returns the
        // card itself, which ButterKnife then binds.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_community_cardview, this);

        ButterKnife.bind(this, view);
    }

    /**
     * Static wrapper that lets code outside the card apply the same background as
     * applyCardBackground.
     */
    public static void setCardBackground(CommunityCardView view, LinearLayout layout, int color) {
        view.applyCardBackground(layout, color);
    }

    private void setOverlappingQueueLayout(Community community){
        // Avatars overlap by 8dp, and at most five are shown.
        int mOverlap= AppUtils.dpToPx(getResources(),8);
        int limit=5;

        overlappingQueueLayout.setOverlap(mOverlap);
        // Clears the avatars from any earlier bind, so rebinding the card does not append to old
        // ones.
        overlappingQueueLayout.removeAllViews();
        if (community.getMembers().size() > 0) {
            overlappingQueueLayout.setVisibility(View.VISIBLE);
            // Shows the first min(limit, member count) members: 3 members give 3 avatars, 9
            // members give only the first 5.
            for (int i = 0; i < limit && i < community.getMembers().size(); i++) {
                // The members list must hold User objects, or this cast throws.
                String pic = ((User) community.getMembers().get(i)).profilePicture;
                View joineeView = LayoutInflater.from(getContext()).inflate(R.layout.meetup_joinee_user_circle, overlappingQueueLayout, false);
                CircularImageView imageView = joineeView.findViewById(R.id.user_pic);
                imageView.setBorderWidth(AppUtils.dpToPx(getContext().getResources(),1));
                imageView.setBorderColor(ResourcesCompat.getColor(getResources(),R.color.white,null));
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Each avatar is forced to a 22dp square with a 1dp white border set above.
                layoutParams.height = layoutParams.width = AppUtils.dpToPx(getContext().getResources(),22);
                ImageLoader.loadUrl(getContext(), pic, imageView);
                overlappingQueueLayout.addView(joineeView);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the card's layout stays the
            // same with no members.
            overlappingQueueLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onJoined(Community community) {
        community.setFollowing(true);
        // Shows ADMIN only when the creator is known and the creator id matches the signed-in
        // user; a null creator gives MEMBER.
        if (community.getCreatedBy() != null && community.getCreatedBy().id.equals(UserPrefs.getUserId())) {
            textViewCTA.setText("ADMIN");
        } else {
            textViewCTA.setText("MEMBER");
        }
        textViewCTA.setBackgroundResource(R.drawable.bg_rounded_tint);
    }

    @Override
    public void onNotJoined(Community community) {
        community.setFollowing(false);

        // ctaView is inherited and may be null; only the not-joined state sets a click listener
        // here, which passes the community to onCtaClick.
        if (ctaView != null) {
            ctaView.setOnClickListener(view -> CommunityCardView.this.onCtaClick(community, view));
        }

        textViewCTA.setText("JOIN");
        textViewCTA.setBackgroundResource(R.drawable.circular_bg_blue_00b7d8);
    }

    public void bindCommunity(Community community) {
        ImageLoader.loadUrl(getContext(), community.getImage(), imageViewCommunityImage);
        textViewCommunityName.setText(community.getName());
        // Locale.US grouping, so 12345 followers show as "12,345" whatever the device locale.
        textViewMembersCount.setText(NumberFormat.getNumberInstance(Locale.US).format(community.getNumFollowing()));

        // The accent colour must be in a format Color.parseColor accepts, such as "#00B7D8", or it
        // throws IllegalArgumentException.
        if (AppUtils.isNotEmpty(community.getAccentColor())) {
            applyCardBackground(linearLayoutCommunityInfo, Color.parseColor(community.getAccentColor()));
        } else {
            ImageLoader.fetchBitmap(getContext(), community.getImage(), new CommunityCardPaletteTarget(CommunityCardView.this, linearLayoutCommunityInfo));
        }

        setOverlappingQueueLayout(community);

        // The CTA is bound last, after the avatars and background are set.
        bindCta(textViewCTA, community);
    }

    public final void applyCardBackground(LinearLayout layout, int color) {
        layout.setBackgroundColor(color);
    }
}
