/*
 * Holds the popup and its keyboard switch button. bind stores it as keyboardToggleListener, and
 * GlobalLayoutWatcher casts it back to reach both.
 */
package app.emoji;

import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;

public class KeyboardToggleBinder implements EmojiPopupWindow.KeyboardChangeListener {
    public final EmojiPopupWindow popup;
    public final KeyBoardSwitchButton switchButton;

    public KeyboardToggleBinder(EmojiPopupWindow popup, KeyBoardSwitchButton switchButton) {
        this.popup = popup;
        this.switchButton = switchButton;
    }

}
