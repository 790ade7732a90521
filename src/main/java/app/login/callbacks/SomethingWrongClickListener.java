/*
 * Handles a click on the "Something wrong" choice of a ReportIssueActivity by calling that
 * activity's static helpers on the instance given at construction: it marks the choice's icon and
 * sets both the issue type and the description to "Something wrong".
 */
package app.login.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.R;
import com.fenroza.app.features.login.ReportIssueActivity;

public class SomethingWrongClickListener implements View.OnClickListener {

    public final ReportIssueActivity activity;

    public SomethingWrongClickListener(final ReportIssueActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        // Runs before the icon and issue fields are set, so these later calls are not undone by
        // anything it changes.
        ReportIssueActivity.doResetOptions(this.activity);
        ReportIssueActivity.getSomethingWrongIcon(this.activity).setImageResource(R.drawable.pink_dot);
        ReportIssueActivity.setIssueType(this.activity, "Something wrong");
        ReportIssueActivity.setIssueDesc(this.activity, "Something wrong");
        // Called last, after both the type and the description are set, so it works from the new
        // values.
        ReportIssueActivity.updateSubmitState(this.activity);
        final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
