package com.fenroza.app.features.soldero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenroza.app.R;

import d.a.a_2;

/**
 * Fills the five view fields of FilterItemHandler from one filter row by view id. The handler's
 * constructor relies on them straight after ButterKnife.bind.
 */
public class PeopleFilterPopup$FilterItemHandler_ViewBinding implements Unbinder {
    @UiThread
    public PeopleFilterPopup$FilterItemHandler_ViewBinding(PeopleFilterPopup.FilterItemHandler target, View view) {
        target.iconFilterItem = a_2.c(view, R.id.icon_discover_filter_item, "field 'iconFilterItem'", ImageView.class);
        target.txtFilterTitle = a_2.c(view, R.id.filter_text, "field 'txtFilterTitle'", TextView.class);
        target.txtItemNotAdded = a_2.c(view, R.id.info_not_added, "field 'txtItemNotAdded'", TextView.class);
        target.itemSelection = a_2.c(view, R.id.discover_filter_item_selected, "field 'itemSelection'", ImageView.class);
        target.itemAddOption = a_2.c(view, R.id.discover_filter_item_add, "field 'itemAddOption'", TextView.class);
    }
}
