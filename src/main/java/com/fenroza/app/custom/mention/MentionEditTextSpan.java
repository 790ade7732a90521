/*
 * Marks a mention with a foreground color and carries the user id and the mention length fixed
 * when the span was made. Start and end offsets are read from the Editable the span is attached
 * to, but getLastIndex and overlaps use start plus the stored length. The remaining methods move a
 * MentionEditText's selection or cut the span's text out of it.
 */
package com.fenroza.app.custom.mention;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public final class MentionEditTextSpan extends ForegroundColorSpan {
    public final String userId;

    public int length;

    public MentionEditTextSpan(@Nullable String userId, int length, int color) {
        super(color);
        this.userId = userId;
        this.length = length;
    }

    /**
     * Index of the last covered character; start 5 and length 4 give 8.
     */
    public int getLastIndex(Editable source) {
        return getSpanStart(source) + length - 1;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public int getSpanStart(Editable source) {
        return source.getSpanStart(this);
    }

    /**
     * Both bounds are inclusive, so a cursor right after the span's last character does not count
     * as overlapping.
     */
    public boolean overlaps(Editable source, int selStart, int selEnd) {
        int start = getSpanStart(source);
        int end = getLastIndex(source);

        return (selStart >= start && selStart <= end) || (selEnd >= start && selEnd <= end);
    }

    public int getSpanEnd(Editable source) {
        return source.getSpanEnd(this);
    }

    public void removeFrom(MentionEditText mentionEditText) {
        selectSpan(mentionEditText);
        Editable text = mentionEditText.getText();
        text.replace(getSpanStart(text), getSpanEnd(text), "");
    }

    public void selectSpan(EditText mentionEditText) {
        Editable text = mentionEditText.getText();
        mentionEditText.setSelection(getSpanStart(text), getSpanEnd(text));
    }

    public void moveCursorToEnd(MentionEditText mentionEditText) {
        Editable text = mentionEditText.getText();
        mentionEditText.setSelection(getSpanEnd(text));
    }

    public int getLength() {
        return length;
    }
}
