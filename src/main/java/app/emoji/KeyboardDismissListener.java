/*
 * Resets the keyboard switch button to its soft-keyboard state whenever the emoji popup closes,
 * whether the user closed it or GlobalLayoutWatcher dismissed it. EmojiPopupWindow.bind installs
 * it as the popup's dismiss listener.
 */
package app.emoji;

import android.widget.PopupWindow;

import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;

public class KeyboardDismissListener implements PopupWindow.OnDismissListener {
    public final KeyBoardSwitchButton switchButton;

    public KeyboardDismissListener(EmojiPopupWindow popup, KeyBoardSwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onDismiss() {
        switchButton.resetToSoftKeyboard();
    }
}
