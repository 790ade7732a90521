package app.createpost;

public class RefreshLayoutRunnable implements Runnable {
  public final CreatePostScreen activity;

  public RefreshLayoutRunnable(CreatePostScreen activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CreatePostScreen.showCreatePostPopup(this.activity);
  }
}
