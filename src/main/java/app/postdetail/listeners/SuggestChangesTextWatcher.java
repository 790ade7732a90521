/*
 * Enables the send button only while the feedback field has text, updating its background, alpha
 * and enabled state after every edit.
 */
package app.postdetail.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.features.posts.details.SuggestChangesActivity;

public class SuggestChangesTextWatcher implements TextWatcher {
  public final SuggestChangesActivity activity;

  public SuggestChangesTextWatcher(SuggestChangesActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override public void afterTextChanged(Editable editable) {
    // Only length matters, so a single space counts as text. Deleting the last character turns the
    // button grey at half alpha and disables it.
    boolean disabled = (editable.length() > 0)? false : true;

    if (disabled == true) {
      activity.sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_grey);
      activity.sendButton.setAlpha(0.5f);
      activity.sendButton.setEnabled(false);
    } else {
      activity.sendButton.setBackgroundResource(R.drawable.custom_button_round_corner_pink);
      activity.sendButton.setAlpha(1.0f);
      activity.sendButton.setEnabled(true);
    }
  }
}
