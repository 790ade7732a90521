/*
 * Watches layout passes of the feedback screen and hides the title icon while the soft keyboard is
 * probably open, showing it again otherwise. It infers the keyboard from how much shorter the
 * content view is than its root view.
 */
package app.account.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DontLikeAppFeedbackActivity activity;
    public final View contentView;

    public KeyboardVisibilityListener(DontLikeAppFeedbackActivity dontLikeAppFeedbackActivity, View contentView) {
        activity = dontLikeAppFeedbackActivity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();

        // Converts 100 dp to pixels. At density 2.0 this gives 200 px, so a gap over 200 px counts
        // as a keyboard.
        int dpValue = (int) (100 * activity.getResources().getDisplayMetrics().density);

        if(heightDiff > dpValue){ // if more than dpValue, its probably a keyboard...
            DontLikeAppFeedbackActivity.getTitleIcon(activity).setVisibility(View.GONE);
        } else {
            DontLikeAppFeedbackActivity.getTitleIcon(activity).setVisibility(View.VISIBLE);
        }
    }
}
