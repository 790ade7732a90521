/*
 * On click, switches the window's soft input mode to adjust-resize, so the layout shrinks to make
 * room for the keyboard instead of being panned.
 */
package app.createpost;

import android.view.View;
import android.view.WindowManager;

public class SoftInputClickListener implements View.OnClickListener {

  public final CreatePostActivity activity;

  public SoftInputClickListener(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
