/*
 * Renders a community's header card and its join, member or admin button, and tells the hosting
 * activity once membership state is known. bindCommunity fills the card, asks for one page of
 * members, then calls bindCta, which picks onJoined or onNotJoined. Both hooks set the follow flag
 * and the button's look, then reach CommunityDetailsActivity through the delegate stored by
 * setCommunityDetailsCallback to update its FAB, menu, feed and title.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.OnlineUsersTopBar;

import app.api.ApiClient;
import app.model2.Community;
import app.communities.callbacks.CommunityDetailsPaletteTarget;
import app.communities.callbacks.CommunityDetailsViewDelegate;
import app.communities.callbacks.OnlineUsersCallback;
import app.image.ImageLoader;
import app.session.UserPrefs;

public class CommunityDetailsView extends CommunityView {

    public TextView textViewCommunityName;

    public TextView textViewCommunityTagline;

    public ImageView imageViewCommunityImage;

    public OnlineUsersTopBar onlineUsersTopBar;

    public LinearLayout linearLayoutCommunityInfoContainer;

    public TextView textViewCTA;

    public CommunityDetailsCallback callback;

    public CommunityDetailsView(Context context) {
        super(context);
        initViews(context);
    }

    public CommunityDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommunityDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, then binds the fields from the inflated views.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_community_detail, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Runs from bindCta for a followed community. The button reads ADMIN when the signed-in user
     * created the community, MEMBER otherwise. The callback must be a
     * CommunityDetailsViewDelegate, as the activity sets it; another implementation would throw
     * ClassCastException in these casts.
     */
    @Override
    public void onJoined(Community community) {
        // update flag to know if user has joined this community
        community.setFollowing(true);
        // update cta text
        if (community.getCreatedBy() != null &&
                community.getCreatedBy().id.equals(UserPrefs.getUserId())) {
            textViewCTA.setText("ADMIN");
        } else {
            textViewCTA.setText("MEMBER");
        }
        // update background
        textViewCTA.setBackgroundResource(R.drawable.bg_rounded_tint);

        if (callback != null) {
            ((CommunityDetailsViewDelegate) callback).activity.setupCreatePostFab(community);
            ((CommunityDetailsViewDelegate) callback).activity.showOverflowMenu(community);
            ((CommunityDetailsViewDelegate) callback).activity.refreshFeed();
            ((CommunityDetailsViewDelegate) callback).activity.setHeaderTitle(community);
        }
    }

    /**
     * Runs from bindCta for a community not followed: tapping the button, kept in ctaView by
     * bindCta, sends a join request through onCtaClick. The activity is then updated the same way
     * as for a joined community.
     */
    @Override
    public void onNotJoined(Community community) {
        // update flag to know if user has joined this community
        community.setFollowing(false);
        // clicking the cta joins the community
        if (ctaView != null) {
            ctaView.setOnClickListener(view -> onCtaClick(community, view));
        }
        textViewCTA.setText("JOIN");
        // update background
        textViewCTA.setBackgroundResource(R.drawable.circular_bg_blue_00b7d8);

        if (callback != null) {
            ((CommunityDetailsViewDelegate) callback).activity.setupCreatePostFab(community);
            ((CommunityDetailsViewDelegate) callback).activity.showOverflowMenu(community);
            ((CommunityDetailsViewDelegate) callback).activity.refreshFeed();
            ((CommunityDetailsViewDelegate) callback).activity.setHeaderTitle(community);
        }
    }

    /* ---------------- View core methods ---------------- */

    public void bindCommunity(Community community) {
        // update background color of the `linearLayoutCommunityInfoContainer`
        setCardBackground(community);
        // update image
        ImageLoader.loadUrl(getContext(), community.getImage(), imageViewCommunityImage);
        // update name
        textViewCommunityName.setText(community.getName());
        // update tag line
        textViewCommunityTagline.setText(community.getTagLine());
        // fetch and update online users count
        ApiClient.apiService.getCommunityMembers(1,
                String.valueOf(community.getId()), new OnlineUsersCallback(this));
        // Update Button for CTA for Community
        bindCta(textViewCTA, community);
    }

    /**
     * The activity sets this in onCreate with a CommunityDetailsViewDelegate; until then the hooks
     * and setCardBackground skip all activity updates.
     */
    public void setCommunityDetailsCallback(CommunityDetailsCallback callback) {
        this.callback = callback;
    }

    /* ---------------- View helper methods  ---------------- */

    private void setCardBackground(Community community) {
        // A valid accent colour, such as #FF5722, paints both the card and the collapsing
        // toolbar's scrim; any exception from parsing counts as invalid, and the community image
        // bitmap is fetched into CommunityDetailsPaletteTarget instead.
        boolean isAccentColorValid;
        try {
            Color.parseColor(community.getAccentColor());
            isAccentColorValid = true;
        } catch (Exception ignore) {
            isAccentColorValid = false;
        }
        if (isAccentColorValid) {
            linearLayoutCommunityInfoContainer.setBackgroundColor(Color.parseColor(community.getAccentColor()));
            if (callback != null)
                ((CommunityDetailsViewDelegate) callback).activity.collapsingToolbarLayout.setContentScrimColor(Color.parseColor(community.getAccentColor()));
        } else
            ImageLoader.fetchBitmap(getContext(), community.getImage(), new CommunityDetailsPaletteTarget(this));
    }

    /* ---------------- Callback ---------------- */

    public interface CommunityDetailsCallback {
    }

}
