package app.login.callbacks;

import android.text.Editable;

import com.fenroza.app.features.login.ReportIssueActivity;

import app.image.SimpleTextWatcher;

/**
 * The free-text option: what the user types becomes the issue type, then the submit button is
 * rechecked.
 */
public class OtherTextWatcher extends SimpleTextWatcher {

    public final ReportIssueActivity activity;

    public OtherTextWatcher(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ReportIssueActivity.setIssueType(activity, editable.toString());
        ReportIssueActivity.updateSubmitState(activity);
    }
}
