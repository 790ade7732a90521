/*
 * Click handler that resets the new-comment count to 0 and posts a scroll to the last comment onto
 * the comments list.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.PostDetailActivity;

public class ScrollButtonListener implements View.OnClickListener {
    public final PostDetailActivity activity;

    public ScrollButtonListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until both the list and its adapter exist.
        if (PostDetailActivity.getCommentsRecyclerView(activity) == null || PostDetailActivity.getCommentsAdapter(activity) == null)
            return;
        PostDetailActivity.setNewCommentCount(activity, 0);
        // The scroll runs later from the view's queue, so it uses the item count at that moment.
        PostDetailActivity.getCommentsRecyclerView(activity).post(new ScrollToLastTask(this));
    }
}
