/*
 * Runnable posted by ScrollButtonListener. It jumps to the last adapter item, hides the banners
 * and removes any still-queued copies of itself.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ScrollToLastTask implements Runnable {
    public final ScrollButtonListener holder;

    public ScrollToLastTask(ScrollButtonListener scrollButtonListener) {
        this.holder = scrollButtonListener;
    }

    @Override
    public void run() {
        // The target is the item count minus one, so 12 items scroll to position 11.
        PostDetailActivity.getCommentsRecyclerView(holder.activity).scrollToPosition(PostDetailActivity.getCommentsAdapter(holder.activity).getItemCount() - 1);
        PostDetailActivity.requestHideBanners(holder.activity);
        PostDetailActivity.getCommentsRecyclerView(holder.activity).removeCallbacks(this);
    }
}
