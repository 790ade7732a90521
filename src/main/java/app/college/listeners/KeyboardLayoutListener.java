/*
 * Watches layout passes of the college form. When the soft keyboard appears to be open, it posts a
 * ScrollDownRunnable so the scroll view moves to its bottom.
 */
package app.college.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenroza.app.features.college.EditCollegeInfoActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditCollegeInfoActivity activity;
    public final View rootView;

    public KeyboardLayoutListener(EditCollegeInfoActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // A large height difference means the soft keyboard is shown
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        // The threshold is 100 density-scaled pixels: at screenDensity 2.0 it is 200 px, so a 600
        // px gap triggers the scroll.
        int keyboardThreshold = (int) (activity.screenDensity * 100.0F);
        if (heightDiff > keyboardThreshold) {
            activity.scrollView2.post(new ScrollDownRunnable(this));
        }
    }
}
