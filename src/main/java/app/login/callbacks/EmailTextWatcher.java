package app.login.callbacks;

import android.text.Editable;

import com.fenroza.app.features.login.ReportIssueActivity;

import app.image.SimpleTextWatcher;

/**
 * Rechecks the report's submit button after each edit of the email field.
 */
public class EmailTextWatcher extends SimpleTextWatcher {

    public final ReportIssueActivity activity;

    public EmailTextWatcher(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ReportIssueActivity.updateSubmitState(activity);
    }
}
