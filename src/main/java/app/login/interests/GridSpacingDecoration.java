/*
 * Sets the spacing around each cell of a grid RecyclerView from the cell's row, where the row is
 * the adapter position divided by spanCount. Cells in the first row get topSpacing above them, and
 * cells in the last row get bottomSpacing below. Every other edge gets half of itemSpacing, so two
 * neighbouring cells together leave a full itemSpacing gap.
 */
package app.login.interests;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridSpacingDecoration - Recycler view decoration for Interest Grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public static final String LOG_TAG = "m";
    public final int spanCount;
    /**
     * Offsets are set on the Rect that RecyclerView passes in, so these values are in pixels.
     */
    public final int topSpacing;
    public final int itemSpacing;
    public final int bottomSpacing;

    public GridSpacingDecoration(int spanCount, int topSpacing, int itemSpacing, int bottomSpacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.itemSpacing = itemSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Row 0 holds positions 0 to spanCount - 1; with spanCount 3, position 4 is in row 1. A
        // view with no adapter position (-1) gives -1 / 3 = 0, so it is treated as the first row.
        if (childAdapterPosition / spanCount == 0) {
            rect.top = topSpacing;
        } else {
            rect.top = itemSpacing / 2;
        }
        // Half on each side, so two cells next to each other in a row are itemSpacing apart.
        rect.left = itemSpacing / 2;
        rect.right = itemSpacing / 2;
        // This is the row of the last item: with 7 items and 3 columns, (7 - 1) / 3 = 2, so
        // position 6 in row 2 gets bottomSpacing.
        int lastRow = (int) Math.ceil((recyclerView.getAdapter().getItemCount() - 1) / spanCount);
        StringBuilder sb = new StringBuilder();
        sb.append("getItemOffsets: lastRow = ");
        sb.append(lastRow);
        sb.append(" current row = ");
        sb.append(childAdapterPosition / spanCount);
        sb.append(" item pos =");
        sb.append(childAdapterPosition);
        if (childAdapterPosition / spanCount == lastRow) {
            rect.bottom = bottomSpacing;
        } else {
            rect.bottom = itemSpacing / 2;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getItemOffsets: itemPos = ");
        sb2.append(childAdapterPosition);
        sb2.append(" left = ");
        sb2.append(rect.left);
        sb2.append(" top = ");
        sb2.append(rect.top);
        sb2.append(" right = ");
        sb2.append(rect.right);
        sb2.append(" bottom = ");
        sb2.append(rect.bottom);
    }
}
