/*
 * Shows a card asking the user to fill in one kind of profile detail, and opens the matching
 * collection screen when the card is tapped. The constructor inflates the card layout and binds
 * its child views through the generated ProfileInfoCardView_ViewBinding. It then tints the join
 * button's background green. `collectType` must be set by the caller before any tap, because
 * `onClick` first maps that string to a request number and then the number to a screen.
 */
package com.fenroza.app.features.account.ProfileInfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

public class ProfileInfoCardView extends LinearLayout implements View.OnClickListener {

    public ImageView imageViewGroupIcon;

    public TextView textViewGroupTitle;

    public TextView textViewGroupDescription;

    public LinearLayout buttonJoin;

    public TextView textViewJoinButton;

    public View rootView;
    /**
     * Read only in `onClick`. Switching on a null String throws NullPointerException, so this must
     * be assigned before the card can be tapped.
     */
    public String collectType;

    public ProfileInfoCardView(Context context) {
        super(context);
        // Inflating with this card as parent attaches the layout and returns the card itself, so
        // `rootView` is this view and the click listener below covers the whole card.
        rootView = LayoutInflater.from(context).inflate(R.layout.cardview_collect_profile_info, this);
        // ButterKnife uses the target's runtime class to pick the generated binding class, which
        // fills the public view fields from the inflated children.
        ButterKnife.bind(rootView, rootView);
        rootView.setOnClickListener(this);
        // The null check guards against getDrawable returning nothing. `mutate()` gives this card
        // its own drawable state, so the green tint does not spread to other views sharing the
        // same resource.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_border_blue, null);
        if (drawable != null) {
            int color = Color.parseColor("#FF4CD964");
            drawable = drawable.mutate();
            drawable.setTint(color);
            buttonJoin.setBackground(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        String type = collectType;
        // Stays -1 for any type not listed, in which case the second switch matches nothing and
        // the tap only logs the event.
        int request = -1;
        AppUtils.logEvent("Clicked on collect Profile Info card");
        switch (type) {
            case "AREA":
                request = 0;
                break;
            case "HOMETOWN":
                request = 1;
                break;
            case "WORKPLACE":
                request = 2;
                break;
            case "BATCH":
                request = 3;
                break;
            case "COLLEGE":
                request = 4;
                break;
            case "PEOPLE_TO_MEET":
                request = 5;
                break;
        }
        switch (request) {
            case 0:
                // for Area -- check and collect area
                CollectAreaActivity.launchForProfile(context);
                break;
            case 1:
                // for hometown
                CollectHomeTownActivity.launchProfileInfoCollection(context);
                break;
            case 2:
                // for workplace
                CollectWorkplaceActivity.startProfileInfoCollection(context);
                break;
            // BATCH and COLLEGE both open the college collection screen.
            case 3:
            case 4:
                // for batch and college
                CollectCollegeActivity.launchForProfileInfo(context);
                break;
            case 5:
                // for people to meet
                PreferenceSelectionActivity.startForResult(context, 895);
                break;
        }
    }

}
