package app.createpost;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {

  public final CreatePostScreen activity;

  public ShowDialogClickListener(CreatePostScreen activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.postTypeMenu.show();
  }
}
