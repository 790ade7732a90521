/*
 * Delayed body of a result card tap. It reports the item at the holder's stored position, and that
 * position, to the adapter's click listener.
 */
package app.mcp;

public class ResultItemClickRunnable implements Runnable {
    public final MCPResultAdapter.MCPResultViewHolder holder;

    public ResultItemClickRunnable(MCPResultAdapter.MCPResultViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Position and list are read when this runs, 500 ms after the tap, not at the moment of
        // the tap.
        this.holder.adapter.itemClickListener.onItemClick(MCPResultAdapter.getItems(this.holder.adapter).get(this.holder.position), this.holder.position);
    }
}
