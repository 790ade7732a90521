/*
 * A header- and footer-aware adapter whose content rows are notification cards backed by a JSON
 * array. Each new holder gets a fresh full-width card wired to the read listener. Binding passes
 * the notification object at the content position to that card.
 */
package app.notification.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.grid.HeaderFooterAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NotificationsAdapter extends HeaderFooterAdapter {

    public Context context;
    /**
     * The list callback replaces this public array on page 1, and the count and binding read
     * whichever array is current.
     */
    public JsonArray items;
    public NotificationCardView.ReadListener listener;

    public NotificationsAdapter(Context context, JsonArray items, NotificationCardView.ReadListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        LinearLayout convertView = new NotificationCardView(context, listener);
        convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NotificationViewHolder(this, convertView);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder parentViewHolder, int position) {
        NotificationCardView view = (NotificationCardView)parentViewHolder.itemView;
        // The position is a content index into items, and each element must be a JsonObject or the
        // cast fails.
        JsonObject notification = (JsonObject) items.get(position);
        view.bind(notification);
    }

    @Override
    public int getContentCount() {
        return items.size();
    }
}
