/*
 * Keeps the title's remaining-character counter in step with each edit. It refreshes the post
 * buttons, shows the limit minus the trimmed length, and marks the over-limit state both in the
 * counter's style and in the activity's isDirty flag.
 */
package app.createpost;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class CharCounterWatcher implements TextWatcher {

  public final CreatePostRecoActivity activity;

  public CharCounterWatcher(CreatePostRecoActivity activity) {

    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {

    CreatePostRecoActivity.refreshPostButtons(this.activity);
    // The text is trimmed first, so surrounding spaces are not counted: with a limit of 50, "
    // hello " counts as 5 and shows 45.
    int length = editable.toString().trim().length();
    int remainingChars = CreatePostRecoActivity.getTitleCharLimit(this.activity) - length;
    this.activity.titleCharLimitText.setText(String.valueOf(remainingChars));
    // A negative value means the limit is exceeded. The counter turns red and bold, and isDirty
    // stays true until the text fits again.
    if (remainingChars < 0) {
      this.activity.titleCharLimitText.setTextColor(Color.RED);
      this.activity.titleCharLimitText.setTypeface(this.activity.titleCharLimitText.getTypeface(),
                                                   Typeface.BOLD);
      this.activity.isDirty = true;
    } else {
      this.activity.titleCharLimitText.setTextColor(Color.parseColor("#ff888888"));
      // Back within the limit, the fixed neutral color and the default typeface are restored.
      this.activity.titleCharLimitText.setTypeface(Typeface.DEFAULT);
      this.activity.isDirty = false;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }
}
