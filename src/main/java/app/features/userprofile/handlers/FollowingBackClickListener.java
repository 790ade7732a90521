/*
 * Forwards every tap on the view it is attached to into the following-list activity's
 * onBackPressed(), so the tap does exactly what the back key does there.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.features.userprofile.ListUserFollowingActivity;

/**
 * Any click reloads the following list through the activity's refresh.
 */
public class FollowingBackClickListener implements View.OnClickListener {
    public final ListUserFollowingActivity activity;

    public FollowingBackClickListener(ListUserFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
