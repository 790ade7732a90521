package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid with full-width views above its cells (addHeaderView), as GridViewWithHeaderAndFooter
 * lays them out.
 */
public class HeaderGridView extends GridViewWithHeaderAndFooter {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
