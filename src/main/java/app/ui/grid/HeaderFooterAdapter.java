/*
 * Wraps subclass-supplied content items between a list of header views and a list of footer views
 * in a single RecyclerView position space: headers occupy positions 0 to h-1, content h to h+c-1,
 * and footers follow. getItemViewType marks header and footer rows with two sentinel types, and
 * onCreateViewHolder gives those rows empty FrameLayout holders. onBindViewHolder moves the real
 * header or footer view into the bound holder on each bind. Subclasses supply the content count,
 * holder creation and binding, all with content-relative positions.
 */
package app.ui.grid;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Content types returned by getCustomViewType must differ from these two values, or content
     * rows would be treated as header or footer containers.
     */
    private static final int TYPE_HEADER = -111;
    private static final int TYPE_FOOTER = -222;

    public List<View> headers = new ArrayList<>();
    public List<View> footers = new ArrayList<>();
    /**
     * Read only in onCreateViewHolder, so changing it affects only containers created afterwards.
     */
    public boolean vertical = true;

    public final synchronized void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            // The new footer is always last, so its position is the new count minus one; with 2
            // headers, 5 content items and no footers it is 7.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public final synchronized void addHeader(View view) {
        if (!headers.contains(view)) {
            headers.add(view);
            // Headers are appended after existing headers and before content, so with one header
            // already present the new one lands at position 1 and everything after shifts down.
            notifyItemInserted(headers.size() - 1);
        }
    }

    public final synchronized void removeFooter(View view) {
        if (footers.contains(view)) {
            int index = footers.indexOf(view);
            // The position is worked out while the view is still in the list: header count plus
            // content count plus its index among footers.
            notifyItemRemoved(getHeaderCount() + getContentCount() + index);
            footers.remove(view);
            // Detaching from the container lets the view be added to another parent later, since a
            // View can have only one parent.
            if (view.getParent() != null) {
                ViewGroup vg = (ViewGroup) view.getParent();
                vg.removeView(view);
            }
        }
    }

    public final synchronized void removeHeader(View view) {
        if (headers.contains(view)) {
            int index = headers.indexOf(view);
            // Headers come first, so a header's list index equals its adapter position.
            notifyItemRemoved(index);
            headers.remove(view);
            if (view.getParent() != null) {
                ViewGroup vg = (ViewGroup) view.getParent();
                vg.removeView(view);
            }
        }
    }

    public final int getHeaderCount() {
        return headers.size();
    }

    public final int getFooterCount() {
        return footers.size();
    }

    public abstract int getContentCount();

    /**
     * position is content-relative, already reduced by the header count.
     */
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * viewType is the value getCustomViewType returned for that content row.
     */
    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return getHeaderCount() + getContentCount() + getFooterCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers and 3 content items, positions 0–1 are headers, 2–4 map to content
        // positions 0–2, and 5 onward are footers.
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderCount() + getContentCount()) {
            return TYPE_FOOTER;
        }
        return getCustomViewType(position - getHeaderCount());
    }

    /**
     * Default gives every content row type 0; override to return other non-sentinel values for
     * several content layouts.
     */
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Headers and footers are hosted in an empty container that the view is added to on bind
            FrameLayout vg = new FrameLayout(parent.getContext());
            if (vertical) {
                // Vertical lists get full-width containers and horizontal lists full-height ones,
                // each centred across the list.
                vg.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            } else {
                vg.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.CENTER_VERTICAL));
            }
            return new ContainerHolder(vg);
        }
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            View header = headers.get(position);
            ContainerHolder ch = (ContainerHolder) holder;
            attachToContainer(ch, header);
            return;
        }
        if (position >= getHeaderCount() + getContentCount()) {
            // The footer index removes both headers and content; with 2 headers and 3 content
            // items, position 6 binds footers[1].
            View footer = footers.get(position - getContentCount() - getHeaderCount());
            ContainerHolder ch = (ContainerHolder) holder;
            attachToContainer(ch, footer);
            return;
        }
        bindContentViewHolder(holder, position - getHeaderCount());
    }

    public final void attachToContainer(ContainerHolder ch, View header) {
        // The same view may still sit in a container bound earlier, so it is detached first;
        // adding it while it has a parent would throw.
        if (header.getParent() != null) {
            ViewGroup vg = (ViewGroup) header.getParent();
            vg.removeView(header);
        }
        // Clearing first keeps exactly one view per container when a recycled holder is rebound to
        // a different header or footer.
        ch.container.removeAllViews();
        header.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        ch.container.addView(header);
        onViewAttached(header);
    }

    /**
     * Hook run after every header or footer bind, with the view already in its container.
     */
    public void onViewAttached(View header) {
        //do nothing here
    }

    private static class ContainerHolder extends RecyclerView.ViewHolder {

        public FrameLayout container;

        public ContainerHolder(View itemView) {
            super(itemView);
            // The cast requires the item view to be a FrameLayout, which onCreateViewHolder always
            // supplies.
            this.container = (FrameLayout) itemView;
        }
    }
}
