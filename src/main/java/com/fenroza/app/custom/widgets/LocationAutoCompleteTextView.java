/*
 * Puts the "description" entry of the chosen suggestion into the field on selection.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class LocationAutoCompleteTextView extends AutoCompleteTextView {

    public LocationAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence convertSelectionToString(Object selectedItem) {
        /** Each item in the autocompletetextview suggestion list is a hashmap object */
        HashMap hm = (HashMap) selectedItem;
        // Items must be HashMaps whose description value is a CharSequence, or the casts throw; a
        // missing key yields null.
        return (CharSequence) hm.get("description");
    }
}
