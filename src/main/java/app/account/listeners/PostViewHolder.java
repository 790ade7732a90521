package app.account.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds only the card view; the adapter argument is not stored.
     */
    public PostViewHolder(ActivityFeedAdapter activityFeedAdapter, View view) {
        super(view);
    }
}
