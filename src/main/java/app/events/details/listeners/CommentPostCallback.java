/*
 * On a successful comment post, clears the input and appends the returned "comment" object to the
 * adapter. It then attaches the adapter if the RecyclerView has none yet, or notifies it
 * otherwise, and raises the comment count and its label. onCommentSent is called with the
 * adapter's content count on both success and failure.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.google.gson.JsonElement;

import app.postdetail.listeners.PostDetailAdapter;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentPostCallback implements Callback {
    public final EventCommentsActivity activity;

    public CommentPostCallback(EventCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        JsonElement jsonElement = (JsonElement) object;
        EventCommentsActivity.getCommentEditText(this.activity).setText("");
        PostDetailAdapter cardContainer = this.activity.getCardContainer();
        cardContainer.addPost(jsonElement.getAsJsonObject().get("comment"));
        // Attaching the adapter makes the list show its data, so notifyDataSetChanged is needed
        // only when an adapter is already set.
        if (this.activity.recyclerView.getAdapter() == null) {
            this.activity.recyclerView.setAdapter(cardContainer);
        } else {
            cardContainer.notifyDataSetChanged();
        }
        EventCommentsActivity.incrementCommentsCount(this.activity);
        this.activity.goingCountText.setText(EventCommentsActivity.getCommentsCount(this.activity) + this.activity.getCountLabel());
        EventCommentsActivity.onCommentSent(this.activity, cardContainer.getContentCount());
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        EventCommentsActivity.onCommentSent(this.activity, this.activity.getCardContainer().getContentCount());
    }
}
