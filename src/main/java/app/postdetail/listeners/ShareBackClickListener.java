/*
 * Click handler that treats a tap on its view the same as a back press on the share screen.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.features.posts.details.ShareActivity;

public class ShareBackClickListener implements View.OnClickListener {
  public final ShareActivity activity;

  public ShareBackClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBackPressed();
  }
}
