/*
 * Runnable that CommentListCallback posts to the comments RecyclerView. When it runs, it scrolls
 * that list to the stored adapter position, later on the view's queue rather than at once.
 */
package app.events.details.listeners;

public class ScrollToPositionTask implements Runnable {
    public final CommentListCallback owner;
    public final int position;

    public ScrollToPositionTask(CommentListCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.activity.recyclerView.scrollToPosition(this.position);
    }
}
