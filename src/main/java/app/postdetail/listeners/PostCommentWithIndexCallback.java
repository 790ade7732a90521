/*
 * Handles the reply to a comment posted against a known list position. On success it clears the
 * box and replaces the item at that position with the returned comment. In both outcomes it tells
 * the activity that posting finished at that position.
 */
package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class PostCommentWithIndexCallback implements Callback<JsonElement> {
  public final PostDetailActivity activity;
  public final int position;

  public PostCommentWithIndexCallback(PostDetailActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override public void success(JsonElement jsonResponse, Response response) {

    activity.commentEditText.setText("");
    PostDetailActivity.getCommentsAdapter(activity)
        .updatePost(jsonResponse.getAsJsonObject().get("comment"), position);

    PostDetailActivity.onCommentPosted(activity, position);
  }

  @Override public void failure(RetrofitError error) {
    PostDetailActivity.onCommentPosted(activity, position);
  }
}
