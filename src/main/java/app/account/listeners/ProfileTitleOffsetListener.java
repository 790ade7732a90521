/*
 * Fades the profile screen's title in and makes it clickable when the app bar is fully collapsed,
 * and fades it out and removes its click handler otherwise. Collapse state is kept in a field
 * across offset changes.
 */
package app.account.listeners;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.fenroza.app.features.account.UserAccountActivity;

public class ProfileTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserAccountActivity activity;
    public final View.OnClickListener clickListener;
    public boolean collapsed = true;
    /**
     * -1 means not read yet; the scroll range is read on the first offset change and then cached.
     */
    public int totalScrollRange = -1;

    public ProfileTitleOffsetListener(UserAccountActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if(totalScrollRange==-1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset runs from 0 down to minus the scroll range. For example, a range of 300 with
        // an offset of -300 sums to 0, which counts as collapsed.
        if(totalScrollRange + offset <= 0) {
            collapsed = true;
        } else if(collapsed) {
            collapsed = false;
        }
        //do changes on UI
        if(collapsed) {
            activity.profileTitle.animate().alpha(1.0f).setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            activity.profileTitle.setOnClickListener(clickListener);
        } else {
            activity.profileTitle.animate().alpha(0.0f).setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            activity.profileTitle.setOnClickListener(null);
        }
    }
}
