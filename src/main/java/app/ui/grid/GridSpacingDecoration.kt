/*
 * Sets RecyclerView grid item offsets from the GridLayoutManager's span lookup: each item gets
 * left and top spacing, and right spacing only when it fills or ends a row.
 */
package app.ui.grid

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingDecoration(val spacing: Int, val spanSize: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        super.getItemOffsets(outRect, layoutParams.viewLayoutPosition, parent)
        parent.getChildAdapterPosition(view)?.let {
            val layoutManager = parent.layoutManager as GridLayoutManager
            val span = layoutManager.spanSizeLookup.getSpanSize(it)
            var spans = 0
            // An item whose span equals spanSize fills its row alone, so it always gets right
            // spacing.
            if (span == spanSize) {
                outRect.right = spacing
            } else {
                // The item closes a row when the spans up to and including it fill whole rows
                for (x in 0..it) {
                    // For example, with spanSize 3 and spans 1 then 2 at positions 0 and 1,
                    // position 1 sums to 3 and gets right spacing.
                    spans += layoutManager.spanSizeLookup.getSpanSize(x)
                }
                if (spans % spanSize == 0) {
                    outRect.right = spacing
                }
            }
            outRect.left = spacing
            outRect.top = spacing
        }

    }
}
