/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go to the view's own
 * handlers, and scroll adds the drag distance to its nextX offset and requests layout. Long press
 * or confirmed tap finds the child under the finger and reports its adapter position to the
 * registered listeners. A position is the view's left view index plus one plus the child's index.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenroza.app.custom.widgets.HorizontalListView;

public class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final HorizontalListView listView;

    public HorizontalListGestureListener(HorizontalListView listView)
    {
        this.listView = listView;
    }

    /**
     * Compares raw screen coordinates with the child's on-screen bounds, so the check holds
     * wherever the list sits on screen.
     */
    public final boolean isOverView(MotionEvent event, View view)
    {
        Rect rect = new Rect();
        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        rect.set(viewLoc[0], viewLoc[1], viewLoc[0] + view.getWidth(), viewLoc[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        return listView.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
            float velocityY)
    {
        return listView.onFling(event1, event2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        final int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = listView.getChildAt(i);
            if (isOverView(event, view))
            {
                if (HorizontalListView.getLongClickListener(listView) != null)
                {
                    // With a left view index of 4, the third child (i = 2) is adapter position 7,
                    // and its id is read from the adapter for that same position.
                    HorizontalListView.getLongClickListener(listView).onItemLongClick(listView, view, HorizontalListView.getLeftViewIndex(listView) + 1 + i,
                            listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                // Stops at the first child hit. Nothing happens when no child is under the finger
                // or no listener is set.
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        synchronized (listView)
        {
            // distanceX is the previous x minus the current x, so dragging left raises nextX. The
            // int cast drops the fraction on each event.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        final int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = listView.getChildAt(i);
            if (isOverView(event, view))
            {
                // The click listener and then the selected listener are each called, if set, for
                // the same child and position.
                if (HorizontalListView.getClickListener(listView) != null)
                {
                    HorizontalListView.getClickListener(listView).onItemClick(listView, view, HorizontalListView.getLeftViewIndex(listView) + 1 + i,
                            listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                if (HorizontalListView.getSelectedListener(listView) != null)
                {
                    HorizontalListView.getSelectedListener(listView).onItemSelected(listView, view, HorizontalListView.getLeftViewIndex(listView) + 1 + i,
                            listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                break;
            }

        }
        // Returns true even when no child was hit, so the tap counts as handled.
        return true;
    }
}
