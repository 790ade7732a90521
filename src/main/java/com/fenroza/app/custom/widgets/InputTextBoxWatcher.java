package com.fenroza.app.custom.widgets;

import android.text.Editable;

import app.image.SimpleTextWatcher;

/**
 * Keeps the box's counter at the characters left of its limit and tells the box's listener, if
 * one is set, about every change.
 */
public class InputTextBoxWatcher extends SimpleTextWatcher {

    public final InputTextBox box;

    public InputTextBoxWatcher(InputTextBox box) {
        this.box = box;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        box.textViewCharCount.setText(String.valueOf(InputTextBox.getMaxLength(box) - editable.length()));
        if (box.textChangeListener != null) {
            box.textChangeListener.onTextChanged();
        }
    }
}
