/*
 * Holds one comment row view for PostDetailAdapter; the owner argument is not stored.
 */
package app.postdetail.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PostDetailViewHolder extends RecyclerView.ViewHolder {

    public PostDetailViewHolder(PostDetailAdapter owner, View view) {
        super(view);
    }
}
