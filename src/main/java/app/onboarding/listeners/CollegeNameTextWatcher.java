/*
 * Passes each change of the college name field, after it is applied, to the activity's static
 * notifyCollegeNameChanged along with the activity this watcher was built for.
 */
package app.onboarding.listeners;

import android.text.Editable;

import com.fenroza.app.features.onboarding.CollectCollegeActivity;

import app.image.SimpleTextWatcher;

public class CollegeNameTextWatcher extends SimpleTextWatcher {

    public final CollectCollegeActivity activity;

    public CollegeNameTextWatcher(CollectCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CollectCollegeActivity.notifyCollegeNameChanged(this.activity, s);
    }

}
