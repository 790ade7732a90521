/*
 * A runnable posted to the comments list that scrolls to a fixed position. After scrolling it
 * removes any other queued runs of this same task from the view.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ScrollToPositionTask implements Runnable {

    public final CommentsLoadCallback owner;
    public final int position;

    public ScrollToPositionTask(CommentsLoadCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // The list is looked up through the owning callback's activity on each run rather than
        // held here.
        PostDetailActivity.getCommentsRecyclerView(owner.activity).scrollToPosition(position);
        PostDetailActivity.getCommentsRecyclerView(owner.activity).removeCallbacks(this);
    }
}
