/*
 * Connects InputTextBox's three public view fields to views found by id under source.
 * ButterKnife.bind(this, this) in InputTextBox.init reaches it after the layout is inflated. Each
 * lookup throws if the id is missing or the view has another type, and the error names the field.
 */
package com.fenroza.app.custom.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenroza.app.R;

public class InputTextBox_ViewBinding implements Unbinder {


    @UiThread
    public InputTextBox_ViewBinding(InputTextBox target, View source) {
        target.textViewCharCount = Utils.findRequiredViewAsType(source, R.id.textview_char_count, "field 'textViewCharCount'", TextView.class);
        target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.edittext_description, "field 'editTextDescription'", EditText.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
