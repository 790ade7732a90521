/*
 * On each layout pass of the anchor's view tree, estimates the soft keyboard's height from how
 * much of the screen the window's visible frame leaves out. If the keyboard looks open, the popup
 * takes that height, enables scrolling on first detection and shows itself if a show was pending.
 * If it looks closed, the popup is dismissed, the switch button is reset to the soft keyboard and
 * scrolling is disabled.
 */
package app.emoji;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmojiPopupWindow popup;

    public GlobalLayoutWatcher(EmojiPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        popup.anchorView.getWindowVisibleDisplayFrame(r);

        int screenHeight = popup.getScreenHeight();
        // Example: a 1920 px screen with a visible frame from 60 to 1100 gives 1920 - 1040 = 880,
        // and subtracting a 60 px status bar leaves 820, which counts as an open keyboard.
        int keyboardHeight = screenHeight - (r.bottom - r.top);
        // getIdentifier returns 0 when the platform has no such dimension, and the subtraction is
        // then skipped.
        int resourceId = popup.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            keyboardHeight -= popup.context.getResources().getDimensionPixelSize(resourceId);
        }

        // more than 100px hidden means the soft keyboard is open
        if (keyboardHeight > 100) {
            popup.keyboardHeight = keyboardHeight;
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(popup.keyboardHeight);
            // Scrolling is enabled only on the change from hidden to shown, not on every pass
            // while the keyboard stays open.
            if (!popup.isKeyboardShown()) {
                if(popup.keyboardToggleListener != null) {
                    // bind stores a KeyboardToggleBinder here, which gives access to the popup and
                    // its switch button.
                    KeyboardToggleBinder binder = (KeyboardToggleBinder) popup.keyboardToggleListener;
                    if (binder.popup.dataListener != null)
                        binder.popup.dataListener.setScrollEnabled(true);
                }
            }
            popup.keyboardShown = true;

            if (popup.showPending) {
                popup.showWindow();
                popup.showPending = false;
            }
        } else {
            // These steps run on every pass while the keyboard is closed, not only at the moment
            // it closes.
            popup.keyboardShown = false;
            if(popup.keyboardToggleListener != null) {
                KeyboardToggleBinder binder = (KeyboardToggleBinder) popup.keyboardToggleListener;
                if (binder.popup.isShowing())
                    binder.popup.dismiss();
                binder.switchButton.resetToSoftKeyboard();
                if (binder.popup.dataListener != null)
                    binder.popup.dataListener.setScrollEnabled(false);
            }
        }
    }
}
