/*
 * Adds full-width header and footer rows to a GridView by putting a wrapping adapter between the
 * grid and the caller's adapter. The wrapper maps each grid position to a header cell, an item, a
 * filler or a footer cell using the current column count. Any change of headers, footers or column
 * count, including one found after measuring, calls notifyDataSetChanged on the wrapper so the
 * grid asks for its positions again. Changes of the wrapped adapter reach the grid through an
 * observer that the wrapper registers only while the grid observes it.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that can show views above (addHeaderView) and below (addFooterView) its cells, each
 * across the full width. The given adapter is wrapped: every header and footer takes a whole row
 * (its first cell holds the view stretched over the row, the other cells stay empty), and
 * getAdapter() still returns the adapter that was set.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private ListAdapter originalAdapter;
    private HeaderFooterAdapter wrapper;
    private int columns = 1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyWrapper();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // setNumColumns may be given AUTO_FIT (-1). Such values are skipped here, and the real
        // count is taken from onMeasure.
        if (numColumns > 0) {
            columns = numColumns;
        }
        notifyWrapper();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        if (adapter == null) {
            wrapper = null;
            super.setAdapter(null);
            return;
        }
        // A new wrapper is made for each adapter; it starts observing the adapter once the grid
        // registers with it.
        wrapper = new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    public ListAdapter getAdapter() {
        return originalAdapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measured = getNumColumns();
        // With auto-fit, the column count is only known after measuring. A change rebuilds the
        // positions: going from 1 to 3 columns turns 2 headers from 2 cells into 6.
        if (measured > 0 && measured != columns) {
            columns = measured;
            notifyWrapper();
        }
    }

    private void notifyWrapper() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private int columnCount() {
        // This guards the modulo and division in the wrapper against 0.
        return Math.max(columns, 1);
    }

    /**
     * A row-wide holder: measured as wide as the grid, so its one child spans every column.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's width inside its padding, so a header spans all columns rather than
            // one cell's width.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private static final int TYPE_HEADER_FOOTER = 0;
        private static final int TYPE_FILLER = 1;
        private final ListAdapter adapter;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        private int observerCount;
        private View rowStartView;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // The first grid observer makes the wrapper listen to the wrapped adapter, and the
            // last one to leave stops it. This way the wrapped adapter holds at most one observer
            // from this wrapper.
            if (observerCount++ == 0) {
                adapter.registerDataSetObserver(this.observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observerCount == 0) {
                adapter.unregisterDataSetObserver(this.observer);
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        private int headerCells() {
            return headerViews.size() * columnCount();
        }

        private int itemCells() {
            int count = adapter.getCount();
            // The last row of items is filled up so that footers start on a row of their own.
            int rest = count % columnCount();
            // Example: 7 items in 3 columns leave 1 in the last row, so 2 filler cells are added,
            // giving 9.
            return rest == 0 ? count : count + columnCount() - rest;
        }

        @Override
        public int getCount() {
            // With 2 headers, 7 items, 1 footer and 3 columns, this gives 6 + 9 + 3 = 18 cells.
            return headerCells() + itemCells() + footerViews.size() * columnCount();
        }

        @Override
        public Object getItem(int position) {
            int item = position - headerCells();
            // Header, footer and filler cells have no item. They give null here, id -1 below, and
            // are disabled.
            return item >= 0 && item < adapter.getCount() ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCells();
            return item >= 0 && item < adapter.getCount() ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This is false because header, footer and filler cells are never enabled, which makes
            // the grid ask isEnabled per position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = position - headerCells();
            return item >= 0 && item < adapter.getCount() && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            // The wrapper's two types come first, so each wrapped type is moved up by 2. A
            // negative type such as IGNORE_ITEM_VIEW_TYPE is passed through unchanged.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = position - headerCells();
            if (item >= 0 && item < adapter.getCount()) {
                int type = adapter.getItemViewType(item);
                return type < 0 ? type : type + 2;
            }
            View rowView = rowView(position);
            // Header and footer holders use IGNORE_ITEM_VIEW_TYPE, so the grid does not hand them
            // back as convertView. Empty cells share one recyclable type.
            return rowView != null ? IGNORE_ITEM_VIEW_TYPE : TYPE_FILLER;
        }

        /**
         * The header or footer whose row starts at position, or null for other cells.
         */
        private View rowView(int position) {
            int columns = columnCount();
            if (position < headerCells()) {
                // Only the first cell of a header row holds the view. With 3 columns, position 3
                // is header 1, and positions 4 and 5 are fillers.
                return position % columns == 0 ? headerViews.get(position / columns) : null;
            }
            int footerPosition = position - headerCells() - itemCells();
            if (footerPosition >= 0) {
                // footerPosition counts from the first cell after the padded item rows. Positions
                // before it are items or item-row fillers, which return null.
                return footerPosition % columns == 0 ? footerViews.get(footerPosition / columns) : null;
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = position - headerCells();
            if (item >= 0 && item < adapter.getCount()) {
                View view = adapter.getView(item, convertView, parent);
                // Remembers the view at the start of each item row, for the fillers that follow in
                // that row.
                if (position % columnCount() == 0) {
                    rowStartView = view;
                }
                return view;
            }
            View rowView = rowView(position);
            if (rowView != null) {
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                // A view can have only one parent, and addView throws for a view that already has
                // one. A header rebuilt on a later getView is therefore moved out of its earlier
                // holder first.
                if (rowView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rowView.getParent()).removeView(rowView);
                }
                holder.addView(rowView);
                rowStartView = holder;
                return holder;
            }
            // An empty cell beside a header or footer, or after the last item; as tall as the
            // row's first cell so the row lines up.
            View filler = convertView != null ? convertView : new View(parent.getContext());
            filler.setVisibility(INVISIBLE);
            // Takes the height the row's first cell had when last laid out, which relies on
            // getView reaching a row's first cell before its fillers. It is 0 if no row start has
            // been made yet.
            filler.setMinimumHeight(rowStartView != null ? rowStartView.getHeight() : 0);
            return filler;
        }
    }
}
