/*
 * Plain holder for the end-of-list cards. The adapter argument is accepted but not stored.
 */
package app.features.polls.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PollsFooterViewHolder extends RecyclerView.ViewHolder {
    public PollsFooterViewHolder(PollsAdapter adapter, View itemView) {
        super(itemView);
    }
}
