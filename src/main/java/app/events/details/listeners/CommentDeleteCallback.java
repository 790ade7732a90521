/*
 * After a comment delete request succeeds, removes the comment card at the stored adapter
 * position, lowers the activity's comment count and rewrites the label as the count followed by
 * getCountLabel(). Both outcomes hide the progress bar.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventCommentsActivity;

import app.postdetail.listeners.PostDetailAdapter;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentDeleteCallback implements Callback {
    public final EventCommentsActivity activity;
    public final int position;

    public CommentDeleteCallback(EventCommentsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void success(Object object, Response response) {
        PostDetailAdapter cardContainer = this.activity.getCardContainer();
        cardContainer.removeItem(this.position);
        cardContainer.notifyDataSetChanged();
        EventCommentsActivity.decrementCommentsCount(this.activity);
        // For example, a count of 5 before the deletion is shown as 4 followed by the label text.
        this.activity.goingCountText.setText(EventCommentsActivity.getCommentsCount(this.activity) + this.activity.getCountLabel());
        this.activity.setProgressVisible(false);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.activity.setProgressVisible(false);
    }
}
