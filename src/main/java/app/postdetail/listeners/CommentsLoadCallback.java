/*
 * Handles the server reply for one page of comments on the post detail screen. On success it reads
 * the page number and the "post_comments" array and records whether the page came back empty. It
 * then places the page in the comments adapter, refreshes the header count, and scrolls to a
 * requested comment or to the end. Last, it sets the footer message and widens the loaded page
 * range before listening for new comments. Both success and failure first turn off the header's
 * loading indicator; failure then shows an error toast.
 */
package app.postdetail.listeners;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import app.model.PostCategory;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentsLoadCallback implements Callback<JsonElement> {

    /**
     * The screen whose header, adapter, footer and list this callback reads and updates through
     * PostDetailActivity's static accessors.
     */
    public final PostDetailActivity activity;
    public final boolean refresh;
    /**
     * Id of a comment to scroll to once the page is in place; null means no targeted scroll.
     */
    public final String commentId;

    public CommentsLoadCallback(PostDetailActivity activity, boolean refresh, String commentId) {
        this.activity = activity;
        this.refresh = refresh;
        this.commentId = commentId;
    }

    @Override
    public void success(JsonElement response, Response raw) {
        PostDetailActivity.getPostHeader(activity).setLoading(false);
        JsonObject body = response.getAsJsonObject();
        if (ApiClient.isSuccessResponse(response, raw)) {
            int page = ((JsonPrimitive) body.get("page")).getAsInt();
            PostDetailActivity.onCommentsPageLoaded(activity, body, page);
            JsonArray posts = (JsonArray) body.get("post_comments");
            // The empty flag is set only on the first empty page and cleared by any non-empty
            // page, so repeated empty pages do not set it again.
            if (posts.size() == 0 && !PostDetailActivity.isLastPageEmpty(activity)) {
                PostDetailActivity.setLastPageEmpty(activity, true);
            } else if (posts.size() > 0) {
                PostDetailActivity.setLastPageEmpty(activity, false);
            }

            // On refresh, rows from earlier loads are dropped before this page is placed;
            // notifyDataSetChanged runs even when both arrays were already empty.
            if (refresh) {
                PostDetailAdapter adapter = PostDetailActivity.getCommentsAdapter(activity);
                if (adapter.posts.size() > 0) {
                    adapter.posts = new JsonArray();
                }
                if (adapter.pendingPosts.size() > 0) {
                    adapter.pendingPosts = new JsonArray();
                }
                adapter.notifyDataSetChanged();
            }
int lastPosition;
            // The comparisons use the range from before this page, because
            // updateCommentPositionRange runs at the end. With min 2 and max 3: page 4 is
            // prepended, page 1 is appended, and page 2 or 3 adds nothing.
            if (page > PostDetailActivity.getMaxCommentPosition(activity)) {
                PostDetailActivity.getCommentsAdapter(activity).prependPosts(posts);
            } else if (page < PostDetailActivity.getMinCommentPosition(activity)) {
                PostDetailAdapter adapter = PostDetailActivity.getCommentsAdapter(activity);
                adapter.posts.addAll(posts);
                adapter.notifyDataSetChanged();
            }

            PostDetailActivity.getPostHeader(activity).updateCommentCount(PostDetailActivity.getCommentCount(activity), PostDetailActivity.getCommentsAdapter(activity).getContentCount());

            // Scroll to the requested comment, if any
            if (commentId != null) {
                PostDetailAdapter adapter = PostDetailActivity.getCommentsAdapter(activity);
                String postId = commentId;
                int index = -1;

                // Only the loaded posts array is searched, not pendingPosts.
                for (int i = 0; i < adapter.posts.size(); i++) {
                    JsonObject item = adapter.posts.get(i).getAsJsonObject();
                    if (((JsonPrimitive) item.get("id")).getAsString().equals(postId)) {
                        index = i;
                        break;
                    }
                }

                // The content index becomes an adapter position by adding the header rows; with 1
                // header and a match at index 3, the target is 4.
                int scrollToPosition = index >= 0 ? adapter.getHeaderCount() + index : -1;
                if (scrollToPosition >= 0) {
                    // Posting to the view defers the scroll until after this callback returns and
                    // the adapter changes above have been dispatched.
                    PostDetailActivity.getCommentsRecyclerView(activity).post(() -> {
                        PostDetailActivity.getCommentsRecyclerView(activity).scrollToPosition(scrollToPosition);
                    });
                }

            } else if (PostDetailActivity.isScrollToEndPending(activity)) {
                PostDetailActivity.setScrollToEndPending(activity, false);
                // Force scroll
                lastPosition = PostDetailActivity.getCommentsAdapter(activity).getContentCount() - 1;
                PostDetailActivity.getCommentsRecyclerView(activity).post(new ScrollToPositionTask(this, lastPosition));
            }

            // Question posts use string resources. Other posts build text that names the author
            // unless the current user is the author.
            if (PostCategory.QUESTION.equals(PostDetailActivity.getPostType(activity))) {
                if (PostDetailActivity.getCommentCount(activity) > 0) {
                    PostDetailActivity.getCommentFooter(activity).setNoMoreCommentsMessage(R.string.no_more_answers);
                } else {
                    PostDetailActivity.getCommentFooter(activity).setNoMoreCommentsMessage(R.string.no_answers_yet);
                }
            } else {
                boolean owner = UserPrefs.isCurrentUser(activity.authorId);

                if (PostDetailActivity.getCommentCount(activity) > 0) {
                    PostDetailActivity.getCommentFooter(activity).setNoMoreCommentsMessage(owner ? "Waiting for the next comment\u2026 \ud83d\ude42" : PostDetailActivity.getAuthorName(activity) + " is waiting for the next comment\u2026 \ud83d\ude42");
                } else {
                    PostDetailActivity.getCommentFooter(activity).setNoMoreCommentsMessage(owner ? "Waiting for the first comment\u2026 \ud83d\ude42" : PostDetailActivity.getAuthorName(activity) + " is waiting for the first comment\u2026 \ud83d\ude42");
                }
            }
            // Runs after the placement checks above, so this page counts toward the range only for
            // later pages.
            PostDetailActivity.updateCommentPositionRange(activity, page);
            PostDetailActivity.listenForComments(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The loading indicator is cleared on failure as well, so it does not stay visible.
        PostDetailActivity.getPostHeader(activity).setLoading(false);
        FenrozaApp.showShortToastResource(activity, R.string.error_occured);
    }
}
