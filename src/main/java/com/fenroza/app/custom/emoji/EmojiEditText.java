/*
 * An EditText that, after every text change, runs EmojiUtils.addEmojis over its whole editable
 * text at emojiconSize. The size is the text size by default, or is read from index 1 of the
 * Emojicon styleable when XML attributes are given.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import app.core.ui.StyleableAttributes;
import app.core.ui.emoji.helper.EmojiUtils;

public class EmojiEditText extends EditText {

    public int emojiconSize;

    public EmojiEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs ==null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.Emojicon);
            emojiconSize = (int) a.getDimension(1, getTextSize());
            a.recycle();
        }
        // Setting the current text again makes onTextChanged run once more now that emojiconSize
        // is known, so text from XML is processed at the right size.
        setText(getText());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Passes start 0 and length -1, the same defaults EmojiconTextView uses for textStart and
        // textLength.
        EmojiUtils.addEmojis(getContext(), getText(), emojiconSize, 0, -1);
    }
    /**
     * Affects only later text changes; text already shown keeps its old spans until it is next
     * edited.
     */
    public void setEmojiconSize(int pixels){
        emojiconSize = pixels;
    }
}
