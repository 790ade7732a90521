/*
 * A text view that sends every setText through an override that copies the text into a
 * SpannableStringBuilder, adds emoji spans at emojiconSize over the range given by textStart and
 * textLength, and then asks for a new layout and redraw. XML attributes at Emojicon styleable
 * indexes 1, 3 and 2 set the size, the start and the length.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import app.core.ui.StyleableAttributes;
import app.core.ui.emoji.helper.EmojiUtils;

public class EmojiconTextView extends android.support.v7.widget.AppCompatTextView {
    public int emojiconSize;
    public int textStart = 0;
    /**
     * -1 is the same value the edit-text classes pass for length.
     */
    public int textLength = -1;
    public EmojiconTextView(Context context) {
        // With null attributes, this constructor falls into the branch that uses the text size and
        // leaves start and length at their defaults.
        this(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        if(attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.Emojicon);
            emojiconSize = (int) a.getDimension(1, getTextSize());
            textStart = a.getInteger(3, 0);
            textLength = a.getInteger(2, -1);
            a.recycle();
        }
        // The superclass constructor already sent its text through the override before these field
        // initialisers and attribute reads ran. Passing the text through again applies the real
        // size, start and length.
        setText(getText());
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // super.setText(CharSequence) still reaches the override below, so the current text is
        // given new spans at the new size.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The emoji spans go onto a builder made from the text passed in, and it is the builder
        // that is handed to the superclass.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiUtils.addEmojis(getContext(), builder, emojiconSize, textStart, textLength);
        super.setText(builder, type);
        this.requestLayout();
        this.invalidate();
    }
}
