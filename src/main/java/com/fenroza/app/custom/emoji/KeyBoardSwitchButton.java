/*
 * An ImageView that switches between the soft keyboard and an emoji popup. Each tap flips
 * switchMode and updates the icon. If a listener has been set, the tap also shows the popup, asks
 * for it to be shown later, or dismisses it, depending on whether the popup is open and whether
 * the keyboard is up. Because of the cast in onClick, setKeyBoardChangedListener must be given a
 * KeyboardChangeBinder.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.fenroza.app.R;

import app.emoji.KeyboardChangeBinder;
import app.emoji.EmojiPopupWindow;

public class KeyBoardSwitchButton extends ImageView implements View.OnClickListener {

    /**
     * Starts in soft-keyboard mode; only onClick and resetToSoftKeyboard change it.
     */
    public SwitchMode switchMode = SwitchMode.SOFTKEYBOARD;

    public KeyBoardChangedListener keyBoardChangedListener;

    public KeyBoardSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setDrawable(switchMode);
    }

    private void setDrawable(SwitchMode switchMode) {
        // The icon shows the mode that a tap would switch to: the keyboard icon while emojis are
        // active, and the emoji tab otherwise.
        setImageResource(switchMode==SwitchMode.EMOJICONS ? R.drawable.keyboard_switch : R.drawable.emoji_tab);
    }

    /**
     * Resets the mode and icon without touching the popup.
     */
    public void resetToSoftKeyboard() {
        switchMode = SwitchMode.SOFTKEYBOARD;
        setDrawable(switchMode);
    }

    @Override
    public void onClick(View v) {
        // The mode flips on every tap, even with no listener, so the icon always toggles.
        if(switchMode == SwitchMode.EMOJICONS)
            switchMode = SwitchMode.SOFTKEYBOARD;
        else
            switchMode = SwitchMode.EMOJICONS;
        if (keyBoardChangedListener != null) {
            // The listener is always the emoji popup's binder; toggle the popup or the soft keyboard
            KeyboardChangeBinder binder = (KeyboardChangeBinder) keyBoardChangedListener;
            // The time is stamped on every tap that has a listener, before the code decides
            // whether to show or dismiss.
            binder.popup.lastShowTime = System.nanoTime();
            if (!binder.popup.isShowing()) {
                // When the keyboard is already up, the popup is shown at once.
                if (binder.popup.isKeyboardShown()) {
                    binder.popup.showWindow();
                } else {
                    // When the keyboard is down, the edit text is made focusable and given focus
                    // first, so showSoftInput has a focused view to open the keyboard for.
                    binder.editText.setFocusableInTouchMode(true);
                    binder.editText.requestFocus();
                    EmojiPopupWindow popup = binder.popup;
                    if (popup.isKeyboardShown()) {
                        popup.showWindow();
                    } else {
                        // If the keyboard is still closed, showPending is recorded instead of
                        // showing the popup now.
                        popup.showPending = true;
                    }
                    ((InputMethodManager) binder.popup.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(binder.editText, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                // Tapping while the popup is open dismisses it; the mode has already been flipped
                // above.
                binder.popup.dismiss();
            }
        }
        // The icon is updated last so it matches the new mode whichever branch ran.
        setDrawable(switchMode);
    }

    public void setKeyBoardChangedListener(KeyBoardChangedListener keyBoardChangedListener) {
        this.keyBoardChangedListener = keyBoardChangedListener;
    }

    public KeyBoardSwitchButton(Context context) {
        super(context);
        setOnClickListener(this);
        setDrawable(switchMode);
    }

    public enum SwitchMode {
        EMOJICONS, SOFTKEYBOARD
    }

    /**
     * Has no methods; it is only a type for setKeyBoardChangedListener to accept.
     */
    public interface KeyBoardChangedListener {
    }
}
