/*
 * RecyclerView adapter for search result cards, each showing a title, description, source URL,
 * optional thumbnail and video badge. A tap on a card reaches ResultItemClickListener after a
 * half-second delay, through a ResultItemClickRunnable. That runnable reads the holder's position
 * and the adapter's item list when it runs. The caller shares the item list by reference, and
 * setItems replaces it whole.
 */
package app.mcp;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.MCPResultItemData;

import java.util.List;

public class MCPResultAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MCPResultItemData> items;
    public ResultItemClickListener itemClickListener;

    public interface ResultItemClickListener {
        void onItemClick(MCPResultItemData item, int position);
    }

    /**
     * Holds the row's views and the position it was last bound to. The adapter field lets
     * ResultItemClickRunnable, a separate class, reach the listener and the items.
     */
    protected class MCPResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MCPResultAdapter adapter;
        public int position;
        public TextView titleView;
        public TextView descView;
        public ImageView thumbView;
        public ImageView videoIconView;
        public TextView sourceView;

        /**
         * With noInit true, the view fields stay null and no click listener is attached.
         * onCreateViewHolder passes false.
         */
        public MCPResultViewHolder(View itemView, boolean noInit) {
            super(itemView);
            adapter = MCPResultAdapter.this;
            if (!noInit) {
                titleView = (TextView) itemView.findViewById(R.id.mcp_result_title_textview);
                descView = (TextView) itemView.findViewById(R.id.mcp_result_desc_textview);
                thumbView = (ImageView) itemView.findViewById(R.id.mcp_result_thumbnail_imageview);
                sourceView = (TextView) itemView.findViewById(R.id.mcp_result_source_textview);
                videoIconView = (ImageView) itemView.findViewById(R.id.mcp_result_video_icon_imageview);
                // Only the child with id layout takes clicks, not the whole itemView.
                itemView.findViewById(R.id.layout).setOnClickListener(this);
            }
        }

        public void onClick(View v) {
            if (MCPResultAdapter.this.itemClickListener != null) {
                // Each tap creates a Handler on the calling thread's looper and posts its own 500
                // ms callback, so two quick taps report twice.
                new Handler().postDelayed(new ResultItemClickRunnable(this), 500);
            }
        }
    }

    public MCPResultAdapter(Context context, List<MCPResultItemData> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<MCPResultItemData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ResultItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        MCPResultViewHolder holder = (MCPResultViewHolder) vHolder;
        // Stored so that the delayed click reports the position this holder showed when it was
        // bound.
        holder.position = position;
        MCPResultItemData item = MCPResultAdapter.getItems(this).get(position);
        holder.titleView.setText("");
        holder.descView.setText("");
        holder.sourceView.setText("");
        // Clearing the thumbnail stops a recycled card from keeping the previous item's picture
        // while the new one loads or when the new item has none.
        holder.thumbView.setImageDrawable(null);
        holder.titleView.setText(item.title);
        holder.descView.setText(item.description);
        // Visibility is decided by thumbNail, but thumbNailSmall is what gets loaded. For example,
        // an item whose thumbNail is "" hides the image.
        if (item.thumbNail == null || item.thumbNail.length() <= 0) {
            holder.thumbView.setVisibility(View.GONE);
        } else {
            holder.thumbView.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(context, item.thumbNailSmall, holder.thumbView);
        }

        holder.sourceView.setText(item.sourceUrl);
        // Both branches set visibility, because a recycled holder may still carry the badge from
        // an earlier video item.
        if (item.isVideo) {
            holder.videoIconView.setVisibility(View.VISIBLE);
        } else {
            holder.videoIconView.setVisibility(View.GONE);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MCPResultViewHolder holder = new MCPResultViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_mcp_result_list_item, null), false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content. They are set here because inflating with a null parent does not apply the
        // XML root's params.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return holder;
    }

    /**
     * Static accessor used by onBindViewHolder and ResultItemClickRunnable.
     */
    public static List<MCPResultItemData> getItems(MCPResultAdapter adapter){
        return adapter.items;
    }
}
