/*
 * Works out the total height of all rows in a list by getting each adapter item's view and
 * measuring it with no size limit. The work runs in an AsyncTask, which onNewGridChildrenSet
 * starts after clearing the measured flag. When the task finishes, totalHeight holds the sum and
 * measured is true. Both are written from the background thread, so measured should be checked
 * before totalHeight is used.
 */
package app.ui.grid;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class ListItemMeasurer {
    public int scrollPosition = 0;
    public int totalHeight = 0;
    public int pendingCount = 0;
    public Dictionary<Integer, Integer> heightCache = new Hashtable<>();
    public boolean measured = false;
    public View header;
    public AbsListView list;
    public float ratio;
    public Boolean flag;
    public int offset;

    public ListItemMeasurer(View header, AbsListView list, float ratio, Boolean flag)
    {
        this.header = header;
        this.list = list;
        this.ratio = ratio;
        this.flag = flag;

        offset = (int) (this.ratio * 0);
    }

    // Measures the list again after its adapter gives it new children.
    public void onNewGridChildrenSet()
    {
        // Cleared first so the old total is not treated as current while the new task runs.
        measured = false;
        new MeasureTask().execute();
    }

    // Sums the measured heights of all adapter items off the UI thread
    public class MeasureTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... voids)
        {
            try
            {
                // A missing adapter throws here and lands in the outer catch, leaving measured
                // false and totalHeight unchanged.
                int totalCount = list.getAdapter().getCount();
                int sumHeight = 0;
                for (int x = 0; x < totalCount; x++)
                {
                    View listItem = null;
                    try
                    {
                        if (list.getAdapter() != null)
                        {
                            // Passing null as the convert view asks for a new view instead of a
                            // reused one.
                            listItem = list.getAdapter().getView(x, null, list);
                        }
                        if (listItem == null)
                        {
                            // A null view is skipped and adds nothing to the sum.
                            continue;
                        }
                    } catch (IndexOutOfBoundsException | NullPointerException e)
                    {
                        // If the adapter shrinks or fails partway through, the loop stops and the
                        // sum so far is still stored as the total.
                        break;
                    }

                    // UNSPECIFIED in both directions lets each row take its natural height; rows
                    // of 120, 80 and 120 pixels give a total of 320.
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    sumHeight += listItem.getMeasuredHeight();
                }
                totalHeight = sumHeight;
                measured = true;
            } catch (Exception e)
            {
            }
            return null;
        }
    }
}
