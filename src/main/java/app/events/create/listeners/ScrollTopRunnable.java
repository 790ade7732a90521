/*
 * Runnable that scrolls the form's scroll view all the way to the bottom; it is posted when the
 * description field has focus and the keyboard opens.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.features.events.create.CreateEventActivity;

public class ScrollTopRunnable implements Runnable {
    public final LayoutChangeListener parent;

    public ScrollTopRunnable(LayoutChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CreateEventActivity.getScrollView(parent.activity).fullScroll(View.FOCUS_DOWN);
    }
}
