/*
 * Global layout listener for the report-issue screen that hides the title icon while the soft
 * keyboard appears to be open and shows it otherwise. It rechecks on every layout pass.
 */
package app.login.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.login.ReportIssueActivity;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final ReportIssueActivity activity;

    public KeyboardVisibilityListener(final ReportIssueActivity activity, final View rootView) {

        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {

        // The keyboard counts as open when it takes more than 100dp of the window height
        final int heightDiff = this.rootView.getRootView().getHeight() - this.rootView.getHeight();
        // Example: at density 2.0 the threshold is 200 px, so a root view 1920 px tall over a
        // content view 1600 px tall gives a difference of 320 and counts as keyboard open.
        int keyboardThreshold = (int) (this.activity.getResources().getDisplayMetrics().density * 100);
        if (heightDiff > keyboardThreshold) {

            ReportIssueActivity.getTitleIcon(this.activity).setVisibility(View.GONE);
        } else {

            ReportIssueActivity.getTitleIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
