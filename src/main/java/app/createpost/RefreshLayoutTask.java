package app.createpost;

public class RefreshLayoutTask implements Runnable {

  public final CreatePostScreen activity;

  public RefreshLayoutTask(CreatePostScreen activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CreatePostScreen.showCreatePostPopup(this.activity);
  }
}
