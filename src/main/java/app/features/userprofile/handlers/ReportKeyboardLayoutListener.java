/*
 * Global-layout listener on the report screen. It hides the title icon while the given view is
 * much shorter than the whole window, as when the soft keyboard takes space, and shows the icon
 * otherwise. It runs on every layout pass.
 */
package app.features.userprofile.handlers;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReportUserActivity activity;
    public final View rootView;

    public ReportKeyboardLayoutListener(ReportUserActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // a height difference above 100dp means the soft keyboard is showing
        int threshold = (int) (100.0f * activity.getResources().getDisplayMetrics().density);
        if (this.rootView.getRootView().getHeight() - this.rootView.getHeight() > threshold) {
            ReportUserActivity.getTitleIcon(activity).setVisibility(View.GONE);
        } else {
            ReportUserActivity.getTitleIcon(activity).setVisibility(View.VISIBLE);
        }
    }
}
