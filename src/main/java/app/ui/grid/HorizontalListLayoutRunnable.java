/*
 * A Runnable whose only action, when run, is asking the given HorizontalListView to lay itself out
 * again.
 */
package app.ui.grid;

import com.fenroza.app.custom.widgets.HorizontalListView;

public class HorizontalListLayoutRunnable implements Runnable {

    public final HorizontalListView listView;

    public HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run()
    {
        this.listView.requestLayout();
    }
}
