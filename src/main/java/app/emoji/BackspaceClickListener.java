/*
 * Turns a click on the emoji backspace button into a delete key press on the EditText bound to the
 * popup. The popup's backspaceListener, set by EmojiPopupWindow.bind as an
 * EditTextBackspaceTarget, supplies that EditText; until bind runs the click does nothing.
 */
package app.emoji;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class BackspaceClickListener implements View.OnClickListener {
    public final EmojiPopupWindow popupListener;

    public BackspaceClickListener(EmojiPopupWindow popup) {
        this.popupListener = popup;
    }

    @Override
    public void onClick(View v) {
        EmojiPopupWindow.BackspaceListener backspaceListener = popupListener.backspaceListener;
        if (backspaceListener != null) {
            // The cast relies on bind having stored an EditTextBackspaceTarget here.
            EditText edittext = ((EditTextBackspaceTarget) backspaceListener).editText;
            if (edittext != null) {
                // A DEL key-down flagged as coming from the soft keyboard lets the EditText's own
                // key handling perform the deletion.
                KeyEvent event = new KeyEvent(
                        0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE
                );
                edittext.dispatchKeyEvent(event);
            }
        }
    }
}
