/*
 * Click handler for the share button. With at least one selected user, it disables and deselects
 * the button, starts the share and closes the screen; with none selected, the tap does nothing.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.ShareActivity;

public class ShareSendClickListener implements View.OnClickListener {
  public final ShareActivity activity;

  public ShareSendClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    if (activity.sharedUsers.size() > 0) {
      activity.shareButton.setEnabled(false);
      activity.shareButton.setSelected(false);
      ShareActivity.shareWithSelectedUsers(activity);
      activity.finish();
    }
  }
}
