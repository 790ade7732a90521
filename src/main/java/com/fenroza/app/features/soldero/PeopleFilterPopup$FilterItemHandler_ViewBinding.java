/*
 * Binds the five views of one filter row to the matching fields of a
 * PeopleFilterPopup.FilterItemHandler. The constructor looks each id up under the given row view
 * and casts it, so it has to run before the handler touches those fields. findRequiredViewAsType
 * throws when a view is missing or has the wrong type.
 */
package com.fenroza.app.features.soldero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import butterknife.internal.Utils;

public class PeopleFilterPopup$FilterItemHandler_ViewBinding implements Unbinder {
    @UiThread
    public PeopleFilterPopup$FilterItemHandler_ViewBinding(PeopleFilterPopup.FilterItemHandler target, View view) {
        target.iconFilterItem = Utils.findRequiredViewAsType(view, R.id.icon_discover_filter_item, "field 'iconFilterItem'", ImageView.class);
        target.txtFilterTitle = Utils.findRequiredViewAsType(view, R.id.filter_text, "field 'txtFilterTitle'", TextView.class);
        target.txtItemNotAdded = Utils.findRequiredViewAsType(view, R.id.info_not_added, "field 'txtItemNotAdded'", TextView.class);
        target.itemSelection = Utils.findRequiredViewAsType(view, R.id.discover_filter_item_selected, "field 'itemSelection'", ImageView.class);
        target.itemAddOption = Utils.findRequiredViewAsType(view, R.id.discover_filter_item_add, "field 'itemAddOption'", TextView.class);
    }

    /**
     * Unbinding clears nothing, so the bound fields keep their views afterwards.
     */
    @Override
    public void unbind() {
    }
}
