package app.createpost;

import android.text.Editable;

import app.image.SimpleTextWatcher;

/**
 * Recounts the post's characters after every edit, which also updates the submit button.
 */
public class PostTextWatcher extends SimpleTextWatcher {

  public final CreatePostActivity activity;

  public PostTextWatcher(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    activity.updateCharacterCount();
  }
}
