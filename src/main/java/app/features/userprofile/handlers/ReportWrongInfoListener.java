package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportWrongInfoListener implements View.OnClickListener {

  public final ReportUserActivity activity;

  public ReportWrongInfoListener(ReportUserActivity activity) {
    this.activity = activity;
  }

  /**
   * Clearing first keeps one dot marked. The fixed reason text is stored before the submit state
   * is refreshed.
   */
  @Override public void onClick(View v) {
    activity.clearSelection();
    activity.getWrongInfoRadio()
        .setImageResource(R.drawable.pink_dot);
    activity.setReason("They've given wrong personal info.");
    activity.updateSubmitState();
  }
}
