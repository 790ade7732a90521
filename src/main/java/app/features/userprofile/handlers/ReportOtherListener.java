/*
 * Selects the free-text "other" report reason. It marks the option, stores whatever the edit field
 * holds at that moment, and swaps the label for the edit field. It then refreshes the submit
 * button and focuses the field with the soft keyboard.
 */
package app.features.userprofile.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportOtherListener implements View.OnClickListener {

  public final ReportUserActivity activity;

  public ReportOtherListener(ReportUserActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.resetOptions();
    ReportUserActivity.getOtherRadio(activity)
        .setImageResource(R.drawable.pink_dot);
    // The reason is captured from the field's current text, so it may be an empty string at click
    // time.
    ReportUserActivity.setReason(activity, 
        ReportUserActivity.getOtherEditText(activity)
            .getText()
            .toString());
    ReportUserActivity.getOtherTextView(activity)
        .setVisibility(View.GONE);
    ReportUserActivity.getOtherEditText(activity)
        .setVisibility(View.VISIBLE);
    ReportUserActivity.updateSubmitButton(activity);
    // Focus is requested before showSoftInput, because the input method shows the keyboard for the
    // focused view.
    ReportUserActivity.getOtherEditText(activity)
        .requestFocus();
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(ReportUserActivity.getOtherEditText(activity),
        InputMethodManager.SHOW_IMPLICIT);
  }
}
