/*
 * Enables the suggestion submit button only while both the name text and the city text hold more
 * than two characters, and sets the button's selected state to match. For example, a name of
 * "Tech" and a city of "Leeds" pass, while "AB" does not.
 */
package app.college.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.college.SuggestCollegeActivity;

public class SuggestNameWatcher implements TextWatcher {
    public final SuggestCollegeActivity activity;

    public SuggestNameWatcher(SuggestCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable name) {
        // This watcher sits on the name field, so the city is read from cityInput;
        // SuggestCollegeWatcher makes the same check from the city side.
        if (name.length() > 2 && activity.cityInput.getText().length() > 2) {
            activity.submitButton.setSelected(true);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setSelected(false);
            activity.submitButton.setEnabled(false);
        }
    }
}
