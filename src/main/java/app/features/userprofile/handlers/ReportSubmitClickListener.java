/*
 * Click listener for the report screen's submit button. Every click is passed to
 * ReportUserActivity.submitReport with the activity this listener was built with.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportSubmitClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportSubmitClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportUserActivity.submitReport(activity);
    }
}
