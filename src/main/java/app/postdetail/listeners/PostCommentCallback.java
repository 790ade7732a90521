/*
 * Handles the reply to posting a new comment. On success it empties the comment box and bumps the
 * comment count. When the list adapter exists, it then appends the returned comment, refreshes the
 * header with the total and loaded counts, and reports to the activity that posting finished,
 * passing the list's item count.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostCommentCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;

  public PostCommentCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {
    activity.commentEditText.setText("");
    PostDetailActivity.incrementCommentCount(activity);

    if (PostDetailActivity.getCommentsAdapter(activity) != null) {
      PostDetailActivity.getCommentsAdapter(activity)
          .addPost(jsonResponse.getAsJsonObject().get("comment"));
      PostDetailActivity.getPostHeader(activity)
          .updateCommentCount(PostDetailActivity.getCommentCount(activity),
              PostDetailActivity.getCommentsAdapter(activity).getContentCount());
      PostDetailActivity.onCommentPosted(activity,
          PostDetailActivity.getCommentsAdapter(activity).getContentCount());
    }
  }

  /**
   * The typed text stays in the box, since only success clears it.
   */
  @Override public void failure(RetrofitError error) {
    if (PostDetailActivity.getCommentsAdapter(activity) != null) {
      PostDetailActivity.onCommentPosted(activity,
          PostDetailActivity.getCommentsAdapter(activity).getContentCount());
    }
  }
}
