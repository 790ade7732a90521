/*
 * A Toolbar that never consumes touches itself, so touches on its empty areas pass on to other
 * views under that point or to the parent.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonClickableToolabr extends Toolbar {

    public NonClickableToolabr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonClickableToolabr(Context context, @Nullable AttributeSet attrs) {
        // Uses appcompat's toolbarStyle as the default style, as Toolbar's own two-argument
        // constructor does.
        super(context, attrs, R.attr.toolbarStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Child views such as menu buttons still receive events, because dispatch reaches them
        // before this method runs.
        return false;   // Block all touch events
    }
}
