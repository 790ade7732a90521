/*
 * Handles a click on the free-text issue option of ReportIssueActivity: it clears the other
 * options, swaps the option's label for its edit field, marks it with the pink dot, takes the
 * field's current text as the issue type, refreshes the submit state and focuses the field.
 */
package app.login.callbacks;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.login.ReportIssueActivity;

/**
 * ReportIssueClickListener - Handles other button click.
 */
public class ReportIssueClickListener implements View.OnClickListener {

    public final ReportIssueActivity activity;

    public ReportIssueClickListener(ReportIssueActivity reportIssueActivity) {
        activity = reportIssueActivity;
    }

    @Override
    public void onClick(View view) {
        // Runs before the view changes below, so they are applied on top of the reset.
        ReportIssueActivity.doResetOptions(activity);
        ReportIssueActivity.getOtherText(activity).setVisibility(View.GONE);
        ReportIssueActivity.getOtherEditText(activity).setVisibility(View.VISIBLE);
        ReportIssueActivity.getOtherIcon(activity).setImageResource(R.drawable.pink_dot);
        // The text is read at click time, so an empty field gives an empty issue type;
        // updateSubmitState runs after this and sees the new value.
        ReportIssueActivity.setIssueType(activity, ReportIssueActivity.getOtherEditText(activity).getText().toString());
        ReportIssueActivity.updateSubmitState(activity);
        ReportIssueActivity.getOtherEditText(activity).requestFocus();
    }
}
