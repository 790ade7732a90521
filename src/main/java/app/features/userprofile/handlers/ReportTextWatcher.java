/*
 * Text watcher for the free-text report box. It rebuilds the stored reason after every edit and
 * then refreshes the submit button.
 */
package app.features.userprofile.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ReportUserActivity;

public class ReportTextWatcher implements TextWatcher {
    public final ReportUserActivity activity;

    public ReportTextWatcher(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The reason always restarts from the report_issue_other string plus a space, and typed
        // text is appended only when the box isn't empty. Clearing the box therefore leaves just
        // that prefix, not an empty reason.
        ReportUserActivity.setReason(activity, this.activity.getString(R.string.report_issue_other) + " ");
        if (editable.length() > 0) {
            ReportUserActivity.setReason(activity, ReportUserActivity.getReason(activity) + editable.toString());
        }
        ReportUserActivity.updateSubmitButton(activity);
    }
}
