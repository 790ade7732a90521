/*
 * A composite text field that combines a title, an edit box and a character counter. init inflates
 * these views into this LinearLayout, binds them through ButterKnife, then applies optional XML
 * attributes for border style, title, hint, text size, maximum length and a semibold font. Every
 * constructor funnels into init, so the bound views exist before getText or setText can be used.
 * The edit box gets a length filter of maxLength and an InputTextBoxWatcher built around this box.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;

import app.core.ui.StyleableAttributes;

public class InputTextBox extends LinearLayout {

    /**
     * The default of 500 applies both without attributes and when the attribute is absent; it sets
     * the counter's starting text and the length filter.
     */
    public int maxLength = 500;
    public String title = "";
    public boolean semiboldFont;
    /**
     * Stays 0 when no attributes are given, which makes init keep the layout's own text size.
     */
    public float textSize;
    public String hint = "";
    public boolean bottomBorder;
    public TextView textViewCharCount;
    public EditText editTextDescription;
    public TextView textViewTitle;
    public OnInputBoxTextChangeListener textChangeListener;

    public InputTextBox(Context context) {
        super(context);
        init(context, null);
    }

    public static int getMaxLength(InputTextBox box) {
        return box.maxLength;
    }

    public String getText() {
        return editTextDescription.getText().toString();
    }

    public void setOnInputBoxTextChangeListener(OnInputBoxTextChangeListener onInputBoxTextChangeListener) {
        this.textChangeListener = onInputBoxTextChangeListener;
    }

    public void setText(String text) {
        editTextDescription.setText(text);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflation must come first: the ButterKnife bind below looks the three views up by id in
        // the inflated layout and throws if one is missing.
        LayoutInflater.from(context).inflate(R.layout.layout_text_input_box, this);
        ButterKnife.bind(this, this);
        if (null != attrs) {
            // Attributes are read by position, so indices 0 to 5 must match the order of the
            // InputTextBox styleable array as used here: max length, title, hint, text size,
            // semibold flag, bottom border.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttributes.InputTextBox);
            bottomBorder = typedArray.getBoolean(5, false);
            // getString returns null when the attribute is absent; the TextUtils.isEmpty checks
            // below treat null like empty.
            title = typedArray.getString(1);
            hint = typedArray.getString(2);
            // The default is 16dp in pixels, which is 32 px at density 2; it is later applied with
            // COMPLEX_UNIT_PX, so it is not scaled twice.
            textSize = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
            maxLength = typedArray.getInt(0, 500);
            semiboldFont = typedArray.getBoolean(4, false);
            typedArray.recycle();
        }
        if (bottomBorder) {
            editTextDescription.setBackgroundResource(R.drawable.bg_edittext_bottom_border);
        } else {
            editTextDescription.setBackgroundResource(R.drawable.bg_edittext_border);
        }
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            editTextDescription.setHint(hint);
        }

        if (textSize != 0.0f) {
            editTextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (semiboldFont) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
            editTextDescription.setTypeface(typeface);
        }

        // The counter starts at the full allowance, for example 500 with defaults.
        textViewCharCount.setText(String.valueOf(maxLength));
        // Replaces any filters set in the layout, so typing or pasting beyond maxLength is cut
        // off. Changing maxLength after init does not update this filter.
        editTextDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // The watcher receives this box, which gives it access to the public fields such as
        // textViewCharCount, maxLength and textChangeListener.
        editTextDescription.addTextChangedListener(new InputTextBoxWatcher(this));
    }

    public InputTextBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputTextBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public InputTextBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public interface OnInputBoxTextChangeListener {
        void onTextChanged();
    }
}
