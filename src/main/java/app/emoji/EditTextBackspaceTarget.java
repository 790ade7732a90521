/*
 * Holds the EditText that backspace clicks from the emoji popup act on; BackspaceClickListener
 * reads editText directly, and the popup argument is not kept.
 */
package app.emoji;

import android.widget.EditText;

public class EditTextBackspaceTarget implements EmojiPopupWindow.BackspaceListener {
    public final EditText editText;


    public EditTextBackspaceTarget(EmojiPopupWindow popupWindow, EditText pEditText) {
        this.editText = pEditText;
    }
}
