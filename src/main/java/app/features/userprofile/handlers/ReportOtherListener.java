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
    activity.clearSelection();
    activity.getOtherRadio()
        .setImageResource(R.drawable.pink_dot);
    // The reason is the field's text as it stands on this click. Later typing is not read here.
    activity.setReason(
        activity.getOtherEditText()
            .getText()
            .toString());
    activity.getOtherTextView()
        .setVisibility(View.GONE);
    activity.getOtherEditText()
        .setVisibility(View.VISIBLE);
    activity.updateSubmitState();
    // The field must be VISIBLE before it can take focus, and it needs focus before the soft
    // keyboard is requested for it.
    activity.getOtherEditText()
        .requestFocus();
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(activity.getOtherEditText(),
        InputMethodManager.SHOW_IMPLICIT);
  }
}
