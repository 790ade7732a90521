/*
 * Opens ReportIssueActivity from the launcher on click, using the default transition. Unlike
 * ReportIssueNavigationClickListener, it sets no loginEvent and sends no analytics event.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.ReportIssueActivity;

public class ReportIssueOpenClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public ReportIssueOpenClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportIssueActivity.class);
        activity.startActivity(intent);
    }
}
