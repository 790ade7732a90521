/*
 * Opens the report-issue screen from the launcher. It records REPORT_ISSUE_SCREEN in loginEvent,
 * starts ReportIssueActivity with a slide-up entry while the launcher holds still, and sends a
 * FacingIssues_Tap event with no properties.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.ReportIssueActivity;

import java.util.HashMap;

public class ReportIssueNavigationClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public ReportIssueNavigationClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginEvent = "REPORT_ISSUE_SCREEN";
        Intent intent = new Intent(activity, ReportIssueActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition must come after startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.slide_up_in, R.anim.hold);
        HashMap<String, String> properties = new HashMap<>();
        AppUtils.trackEvent("FacingIssues_Tap", properties);
    }
}
