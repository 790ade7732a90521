/*
 * Handles the hardware Enter key in the search field. It adds the trimmed search text to the
 * selected-image-URL list and runs a topic search with that same text.
 */
package app.createpost;

import android.view.KeyEvent;
import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class EnterKeyListener implements View.OnKeyListener {

  public final CreatePostRecoActivity activity;

  public EnterKeyListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // Only the key-down event is acted on, so one press triggers a single search. The matching
    // key-up falls through and returns false.
    if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
      CreatePostRecoActivity.getSelectedImageUrls(this.activity)
          .add(CreatePostRecoActivity.getSearchEditText(this.activity).getText().toString().trim());
      CreatePostRecoActivity.searchWithinTopicFor(this.activity,
                                                  CreatePostRecoActivity.getSearchEditText(
                                                      this.activity).getText().toString().trim());
      // Returning true consumes the Enter press, so the field gets no newline.
      return true;
    }
    return false;
  }
}
