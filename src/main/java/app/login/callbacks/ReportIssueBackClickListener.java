/*
 * Routes the report screen's back control to the activity's onBackPressed, so it behaves exactly
 * like the system back button.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.features.login.ReportIssueActivity;

public class ReportIssueBackClickListener implements View.OnClickListener {
    public final ReportIssueActivity activity;

    public ReportIssueBackClickListener(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
