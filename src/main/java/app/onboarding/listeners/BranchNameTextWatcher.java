/*
 * Unless the activity's branch input mode is 102, marks a branch as selected exactly when the
 * typed name's trimmed length is 2 to 26 characters, then has the activity re-evaluate its next
 * button.
 */
package app.onboarding.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

import app.image.SimpleTextWatcher;

public class BranchNameTextWatcher extends SimpleTextWatcher {

    public final CollectCollegeBranchActivity activity;

    public BranchNameTextWatcher(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CollectCollegeBranchActivity.getBranchInputMode(activity) == 102) return;
        int length = TextUtils.getTrimmedLength(s);
        // Example: "  ab " trims to 2 and counts as selected; names of 1 or 27 characters do not.
        CollectCollegeBranchActivity.setBranchSelected(activity, length >= 2 && length <= 26);
        CollectCollegeBranchActivity.updateNextEnabled(activity);
    }

}
