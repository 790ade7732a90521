package app.login.callbacks;

import android.view.View;

import com.fenroza.app.features.login.ReportIssueActivity;

public class ReportIssueActionClickListener implements View.OnClickListener {
    public final ReportIssueActivity activity;

    public ReportIssueActionClickListener(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands off to the activity's static doSendReport, which is why this listener holds the
        // activity.
        ReportIssueActivity.doSendReport(activity);
    }
}
