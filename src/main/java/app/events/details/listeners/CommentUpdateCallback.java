/*
 * Handles the server's answer to a comment edit. On success it clears the input, puts the
 * response's "comment" element into the adapter at the edited position, and attaches or refreshes
 * the list. On failure it changes nothing. Both paths end by reporting the content count to the
 * activity.
 */
package app.events.details.listeners;

import app.postdetail.listeners.PostDetailAdapter;
import com.fenroza.app.features.events.details.EventCommentsActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentUpdateCallback implements Callback {
    public final EventCommentsActivity activity;
    /**
     * List position of the edited comment, passed to updatePost.
     */
    public final int position;

    public CommentUpdateCallback(EventCommentsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Both outcomes end in onCommentSent with the adapter's content count; failure leaves
        // the input and list unchanged.
        EventCommentsActivity.onCommentSent(activity, activity.getCardContainer().getContentCount());
    }

    @Override
    public void success(Object o, Response response) {
        // The body is expected to be a JSON object holding a "comment" element.
        JsonElement jsonResponse = (JsonElement) o;
        EventCommentsActivity.getCommentEditText(activity).setText("");

        PostDetailAdapter adapter = activity.getCardContainer();
        adapter.updatePost(jsonResponse.getAsJsonObject().get("comment"), position);

        // The adapter is attached on first use; otherwise the whole list is refreshed.
        if (activity.recyclerView.getAdapter() == null) {
            activity.recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

        // Reports the count after the update has been applied.
        EventCommentsActivity.onCommentSent(activity, adapter.getContentCount());
    }
}
