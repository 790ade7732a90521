/*
 * Click listener on the report screen that passes every click to the activity's onBackPressed, so
 * the view acts as a back press on that activity.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportBackClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportBackClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
