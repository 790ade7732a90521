/*
 * Click handler for the "not accepting my friend request" report option. It clears the options,
 * marks this option with the pink dot, and stores its fixed reason text. It then has the activity
 * refresh the submit button with the new reason.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportFriendRequestClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportFriendRequestClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportUserActivity.clearOptions(activity); ReportUserActivity.getNotAcceptingRadio(activity).setImageResource(R.drawable.pink_dot);
        ReportUserActivity.setReason(activity, "They're not accepting my friend request.");
        ReportUserActivity.updateSubmitButton(activity);
    }
}
