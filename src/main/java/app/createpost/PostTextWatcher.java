package app.createpost;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recounts the post's characters after every edit, which also updates the submit button.
 */
public class PostTextWatcher implements TextWatcher {

  public final CreatePostActivity activity;

  public PostTextWatcher(CreatePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    activity.updateCharacterCount();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }
}
