/*
 * When run, reopens the create-post popup on its activity, for example after being posted to a
 * view or handler.
 */
package app.createpost;

public class RefreshLayoutTask implements Runnable {

  public final CreatePostActivity activity;

  public RefreshLayoutTask(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CreatePostActivity.showCreatePostPopup(this.activity);
  }
}
