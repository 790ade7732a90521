/*
 * A plain view holder that only wraps the given view; the adapter argument is not kept.
 */
package app.notification.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    public NotificationViewHolder(NotificationsAdapter notificationsAdapter, View view) {
        super(view);
    }
}
