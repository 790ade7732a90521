/*
 * Runnable that smoothly scrolls the comments list to its first item, then removes any pending
 * copies of itself from the list's queue.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ScrollToTopTask implements Runnable {
    public final PostDetailActivity activity;

    public ScrollToTopTask(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PostDetailActivity.getCommentsRecyclerView(activity).smoothScrollToPosition(0);
        PostDetailActivity.getCommentsRecyclerView(activity).removeCallbacks(this);
    }
}
