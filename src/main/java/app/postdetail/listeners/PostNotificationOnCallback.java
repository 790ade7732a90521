package app.postdetail.listeners;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import f.i.b.v;
import f.i.b.x;

public class PostNotificationOnCallback implements Callback<v> {
  public final PostDetailActivity activity;

  public PostNotificationOnCallback(PostDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * The local notification flag changes only after the server confirms. On failure the stored
   * value stays as it was.
   */
  @Override public void success(v jsonResponse, Response response) {
    x data = PostDetailActivity.getPostData(activity);
    data.a("is_notification_on", data.a(true));
  }

  @Override public void failure(RetrofitError error) {

  }
}
