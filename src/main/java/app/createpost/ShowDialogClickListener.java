/*
 * On click, shows the activity's post-type popup menu. postTypeMenu must already be built when the
 * click arrives.
 */
package app.createpost;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {

  public final CreatePostActivity activity;

  public ShowDialogClickListener(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.postTypeMenu.show();
  }
}
