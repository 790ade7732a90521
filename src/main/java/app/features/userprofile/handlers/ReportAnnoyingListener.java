/*
 * Selects the "annoying" report reason: resets the options, marks this option's dot pink, stores
 * the fixed reason text and refreshes the submit button.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportAnnoyingListener implements View.OnClickListener {

  public final ReportUserActivity activity;

  public ReportAnnoyingListener(ReportUserActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.resetOptions();
    ReportUserActivity.getAnnoyingRadio(activity)
        .setImageResource(R.drawable.pink_dot);
    ReportUserActivity.setReason(activity, "This person is annoying me.");
    // The submit button is refreshed last, after the reason has been stored.
    ReportUserActivity.updateSubmitButton(activity);
  }
}
