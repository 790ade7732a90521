/*
 * Click handler for the free-text other option on the report-issue screen. After resetting the
 * options and marking this option's icon, it takes the issue type from the edit field and swaps
 * the static label for that field. It sets the description from the report_issue_other string and
 * refreshes the submit state. It then focuses the field and asks for the soft keyboard.
 */
package app.login.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.R;
import com.fenroza.app.features.login.ReportIssueActivity;

public class ReportOtherClickListener implements View.OnClickListener {

    public final ReportIssueActivity activity;

    public ReportOtherClickListener(final ReportIssueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        ReportIssueActivity.doResetOptions(this.activity);
        ReportIssueActivity.getOtherIcon(this.activity).setImageResource(R.drawable.pink_dot);
        // The type is whatever the field holds at click time, which can be empty; later typing is
        // not read by this method.
        ReportIssueActivity.setIssueType(this.activity, ReportIssueActivity.getOtherEditText(this.activity).getText().toString());
        ReportIssueActivity.getOtherText(this.activity).setVisibility(View.GONE);
        ReportIssueActivity.getOtherEditText(this.activity).setVisibility(View.VISIBLE);
        ReportIssueActivity.setIssueDesc(this.activity, this.activity.getString(R.string.report_issue_other));
        ReportIssueActivity.updateSubmitState(this.activity);
        ReportIssueActivity.getOtherEditText(this.activity).requestFocus();
        final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ReportIssueActivity.getOtherEditText(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
