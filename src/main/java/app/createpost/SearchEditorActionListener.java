/*
 * Handles the keyboard's Done action in the search field. It adds the trimmed search text to the
 * selected-image-URL list and runs a topic search with it, the same work EnterKeyListener does for
 * the hardware Enter key.
 */
package app.createpost;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

  public final CreatePostRecoActivity activity;

  public SearchEditorActionListener(CreatePostRecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean handled;
    // Only IME_ACTION_DONE is handled. Other actions return false so the default editor handling
    // still applies.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      CreatePostRecoActivity.getSelectedImageUrls(this.activity)
          .add(CreatePostRecoActivity.getSearchEditText(this.activity).getText().toString().trim());
      CreatePostRecoActivity.searchWithinTopicFor(this.activity,
                                                  CreatePostRecoActivity.getSearchEditText(
                                                      this.activity).getText().toString().trim());
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }
}
