/*
 * Reopens the create-post popup on the activity whenever it runs, for example when posted to a
 * view or handler.
 */
package app.createpost;

public class RefreshLayoutRunnable implements Runnable {
  public final CreatePostActivity activity;

  public RefreshLayoutRunnable(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CreatePostActivity.showCreatePostPopup(this.activity);
  }
}
