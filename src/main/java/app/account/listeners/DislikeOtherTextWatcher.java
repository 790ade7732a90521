/*
 * Keeps the selected reason in step with the "other" text field as the user types. After every
 * edit the reason is rebuilt from the report_issue_other string resource plus the field's text,
 * and the submit button is refreshed. The other two watcher hooks do nothing.
 */
package app.account.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.R;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;

public class DislikeOtherTextWatcher implements TextWatcher {
    public final DontLikeAppFeedbackActivity activity;

    public DislikeOtherTextWatcher(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The reason is reset to the resource string on each edit, so repeated typing never stacks
        // text. With a prefix P and the input "ads", the reason becomes P followed by "ads".
        DontLikeAppFeedbackActivity.setSelectedReason(activity, activity.getString(R.string.report_issue_other));
        // Empty input leaves only the resource string as the reason. This differs from the click
        // listeners, which store the raw, possibly empty field text.
        if (editable.length() > 0) {
            DontLikeAppFeedbackActivity.setSelectedReason(activity,
                    DontLikeAppFeedbackActivity.getSelectedReason(activity) + editable.toString());
        }
        DontLikeAppFeedbackActivity.updateSubmitButton(activity);
    }
}
