/*
 * Does the same emoji work as EmojiEditText, but on top of MentionEditText: the superclass's
 * text-change handling runs first, and then emoji spans are added across the whole text at
 * emojiconSize.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenroza.app.custom.mention.MentionEditText;

import app.core.ui.StyleableAttributes;
import app.core.ui.emoji.helper.EmojiUtils;

public class EmojiconEditText extends MentionEditText {

    public int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs ==null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.Emojicon);
            // Index 1 of the Emojicon styleable holds the size, and the current text size is the
            // fallback when it isn't set.
            emojiconSize = (int) a.getDimension(1, getTextSize());
            a.recycle();
        }
        // Sending the existing text through setText again triggers onTextChanged, so text from XML
        // gets both mention and emoji handling at the configured size.
        setText(getText());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The superclass runs before the emoji spans are added, so any spans it sets up come
        // first.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        EmojiUtils.addEmojis(getContext(), getText(), emojiconSize, 0, -1);
    }
    public void setEmojiconSize(int pixels){
        emojiconSize = pixels;
    }
}
