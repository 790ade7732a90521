/*
 * Click handler for the free-text report option. After clearing the options, it swaps the option's
 * label for the edit box and marks the option. It then takes the box's current text as the reason,
 * refreshes the submit button and focuses the box.
 */
package app.features.userprofile.handlers;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportOtherOptionClickListener implements View.OnClickListener {
    public final ReportUserActivity activity;

    public ReportOtherOptionClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportUserActivity.clearOptions(activity);
        ReportUserActivity.getOtherTextView(activity).setVisibility(View.GONE);
        ReportUserActivity.getOtherEditText(activity).setVisibility(View.VISIBLE);
        ReportUserActivity.getOtherRadio(activity).setImageResource(R.drawable.pink_dot);
        // An empty box gives an empty reason here. ReportTextWatcher rebuilds the reason as the
        // user types.
        ReportUserActivity.setReason(activity, ReportUserActivity.getOtherEditText(activity).getText().toString());
        ReportUserActivity.updateSubmitButton(activity);
        ReportUserActivity.getOtherEditText(activity).requestFocus();
    }
}
