/*
 * Forwards adapter data events to a HorizontalListView. A change marks the view's data as changed
 * under the view's lock, and an invalidation resets the view. Both events then redraw the view and
 * re-lay it out.
 */
package app.ui.grid;

import android.database.DataSetObserver;

import com.fenroza.app.custom.widgets.HorizontalListView;

public class HorizontalListDataObserver extends DataSetObserver {

    public final HorizontalListView listView;

    public HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged()
    {
        synchronized (listView)
        {
            // Locks on the view, the same monitor the gesture listener holds while changing nextX.
            HorizontalListView.setDataChanged(listView, true);
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        HorizontalListView.reset(listView);
        listView.invalidate();
        listView.requestLayout();
    }
}
