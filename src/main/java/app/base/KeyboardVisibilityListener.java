/*
 * Runs on every global layout pass and infers whether the soft keyboard is open from how much of
 * the screen the visible window frame leaves out. It reports changes through the given
 * ResultCallback.
 */
package app.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final HomeActivity home;
    public final BaseActivity.ResultCallback listener;

    public KeyboardVisibilityListener(HomeActivity home, View view, BaseActivity.ResultCallback listener) {
        this.home = home;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = home.getScreenHeight(view);
        // Example: a screen height of 1920 and a visible frame from 0 to 1000 give 920. Taking off
        // a 63 px status bar leaves 857, which is above 100, so the keyboard counts as shown.
        int keypadHeight = screenHeight - (r.bottom - r.top);
        int resourceId = home.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height is taken off only when the platform dimen resource is found,
        // meaning its id is above 0.
        if (resourceId > 0) {
            keypadHeight -= home.getResources().getDimensionPixelSize(resourceId);
        }
        // Over 100 px counts as keyboard shown. keyboardVisible holds that state, and the listener fires
        // only when it changes.
        if (keypadHeight > 100) {
            if (!home.keyboardVisible) {
                home.keyboardVisible = true;
                listener.onResult(home.keyboardVisible);
            }
        } else {
            if (home.keyboardVisible) {
                home.keyboardVisible = false;
                listener.onResult(home.keyboardVisible);
            }
        }
    }

}
