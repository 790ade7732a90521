/*
 * Forwards every tap on the view it is attached to into the followers activity's onBackPressed(),
 * so the tap does exactly what the back key does there.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.features.userprofile.ListUserFollowerActivity;

/**
 * Any click reloads the followers list through the activity's refresh.
 */
public class FollowerBackClickListener implements View.OnClickListener {
    public final ListUserFollowerActivity activity;

    public FollowerBackClickListener(ListUserFollowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
