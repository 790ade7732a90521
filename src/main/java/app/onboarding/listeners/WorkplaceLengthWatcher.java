/*
 * Marks the job designation as chosen while the trimmed text is 2 to 26 characters long, and
 * refreshes the Next button after every change.
 */
package app.onboarding.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.image.SimpleTextWatcher;

public class WorkplaceLengthWatcher extends SimpleTextWatcher{
    public final CollectWorkplaceActivity activity;

    public WorkplaceLengthWatcher(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When inputMode is 102, the watcher changes nothing.
        if (this.activity.inputMode == 102) {
            return;
        }
        int length = TextUtils.getTrimmedLength(editable);
        // Both bounds are inclusive. For example, " ab " trims to 2 characters and counts, while
        // 27 characters do not.
        if(length < 2 || length > 26) {
            this.activity.jobDesignationSelected = false;
            this.activity.updateNextButtonState();
            return;
        }
        this.activity.jobDesignationSelected = true;
        this.activity.updateNextButtonState();
    }
}
