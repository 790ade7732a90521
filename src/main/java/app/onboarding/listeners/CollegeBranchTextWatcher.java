/*
 * Passes each change of the college branch text, after it is applied, to the activity's static
 * onBranchTextChanged together with the activity this watcher was built for.
 */
package app.onboarding.listeners;

import android.text.Editable;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

import app.image.SimpleTextWatcher;

public class CollegeBranchTextWatcher extends SimpleTextWatcher {

    public final CollectCollegeBranchActivity activity;

    public CollegeBranchTextWatcher(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CollectCollegeBranchActivity.onBranchTextChanged(activity, s);
    }

}
