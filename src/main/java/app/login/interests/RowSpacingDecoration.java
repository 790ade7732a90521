/*
 * Sets horizontal offsets for the items of a single-row RecyclerView. The first and last items get
 * edgeSpacing on their outer side, and every inner side gets half of itemSpacing.
 */
package app.login.interests;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RowSpacingDecoration - Defines item offsets for a RecyclerView with a single row.
 */
public class RowSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int edgeSpacing;
    public final int itemSpacing;

    public RowSpacingDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // With 4 items, position 0 gets edgeSpacing on its left, position 3 gets it on its right,
        // and items 1 and 2 are itemSpacing apart.
        if (childAdapterPosition == 0) {
            rect.left = edgeSpacing;
        } else {
            rect.left = itemSpacing / 2;
        }
        // A single item is both first and last, so it gets edgeSpacing on both sides.
        if (childAdapterPosition == recyclerView.getAdapter().getItemCount() - 1) {
            rect.right = edgeSpacing;
        } else {
            rect.right = itemSpacing / 2;
        }
        // Vertical offsets are always zero, since only one row is laid out.
        rect.top = 0;
        rect.bottom = 0;
    }
}
