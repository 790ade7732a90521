/*
 * Pairs the emoji popup with the EditText; EmojiPopupWindow.bind installs it as the switch
 * button's keyboard-change listener.
 */
package app.emoji;

import android.widget.EditText;

import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;

public class KeyboardChangeBinder implements KeyBoardSwitchButton.KeyBoardChangedListener {
    public final EmojiPopupWindow popup;
    public final EditText editText;

    public KeyboardChangeBinder(EmojiPopupWindow popup, EditText editText) {
        this.popup = popup;
        this.editText = editText;
    }
}
