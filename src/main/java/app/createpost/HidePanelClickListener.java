/*
 * Hides the results panel on click, then refreshes the post buttons so they match the new panel
 * state.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class HidePanelClickListener implements View.OnClickListener {

  public final CreatePostRecoActivity activity;

  public HidePanelClickListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    CreatePostRecoActivity.getResultsContainer(this.activity).setVisibility(View.GONE);
    CreatePostRecoActivity.refreshPostButtons(this.activity);
  }
}
