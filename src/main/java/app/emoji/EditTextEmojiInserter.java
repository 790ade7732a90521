/*
 * Inserts a picked emoji into an EditText at its cursor, replacing any selected text.
 * EmojiPopupWindow.bind creates it, and EmojiSelectRelay calls it when a grid cell is tapped.
 */
package app.emoji;

import android.widget.EditText;

import com.fenroza.app.custom.emoji.Emojicon;

public class EditTextEmojiInserter implements EmojiGridPage.EmojiSelectListener {
    public final EditText editText;

    public EditTextEmojiInserter(EmojiPopupWindow popupWindow, EditText pEditText) {
        this.editText = pEditText;
    }

    @Override
    public void onEmojiPicked(Emojicon emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the emoji is appended.
        // Otherwise min and max put the range in order: a selection dragged from 7 back to 3
        // replaces characters 3 to 7.
        if (start < 0)
            editText.append(emoji.getEmoji());
        else
            editText.getText().replace(
                    Math.min(start, end),
                    Math.max(start, end),
                    emoji.getEmoji(),
                    0,
                    emoji.getEmoji().length()
            );
    }
}
