/*
 * Handles one page of event comments. The loading state is cleared before the response is checked,
 * so it ends even when the body is unsuccessful. On success the page is prepended to the adapter,
 * and the "previous comments" link is shown only when the server reports another page. When the
 * activity flags a freshly posted comment, the list scrolls to its last item. A failure clears
 * loading, progress and the invite banner.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventCommentsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.api.ApiClient;
import app.postdetail.listeners.PostDetailAdapter;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentListCallback implements Callback {
    public final EventCommentsActivity activity;

    public CommentListCallback(EventCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        JsonElement jsonElement = (JsonElement) object;
        JsonObject body = jsonElement.getAsJsonObject();
        EventCommentsActivity.updateLoadingState(this.activity, false);
        if (ApiClient.isSuccessResponse(jsonElement, response)) {
            boolean hasNextPage = ((JsonPrimitive) body.get("has_next_page")).getAsBoolean();
            ((JsonPrimitive) body.get("page")).getAsInt();
            if (hasNextPage) {
                EventCommentsActivity.setPreviousCommentsLinkVisible(this.activity, true);
            } else {
                EventCommentsActivity.setPreviousCommentsLinkVisible(this.activity, false);
            }
            this.activity.setProgressVisible(false);
            this.activity.setInviteCardShown(false);
            JsonArray array = jsonElement.getAsJsonObject().get("event_comments").getAsJsonArray();
            PostDetailAdapter commentsAdapter = this.activity.getCardContainer();
            commentsAdapter.prependPosts(array);
            commentsAdapter.notifyDataSetChanged();
            // The invite card is added only for a non-empty page and only when the adapter has no
            // footer yet, so loading more pages does not stack cards.
            if (array.size() > 0 && commentsAdapter.getFooterCount() == 0) {
                commentsAdapter.addFooter(this.activity.createInviteCard());
            }
            if (EventCommentsActivity.isCommentPosted(this.activity)) {
                EventCommentsActivity.setCommentPosted(this.activity, false);
                // The scroll is posted to the RecyclerView instead of run at once. With 6 content
                // items it targets index 5.
                this.activity.recyclerView.post(new ScrollToPositionTask(this, commentsAdapter.getContentCount() - 1));
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        EventCommentsActivity.updateLoadingState(this.activity, false);
        this.activity.setProgressVisible(false);
        this.activity.setInviteCardShown(false);
    }
}
