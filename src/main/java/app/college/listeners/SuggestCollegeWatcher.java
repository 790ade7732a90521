/*
 * Enables the suggestion submit button only while both the city text and the name text hold more
 * than two characters, and sets the button's selected state to match. For example, "Leeds" and
 * "Tech" pass, while a city of "NY" does not.
 */
package app.college.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.college.SuggestCollegeActivity;

public class SuggestCollegeWatcher implements TextWatcher {
    public final SuggestCollegeActivity activity;

    public SuggestCollegeWatcher(SuggestCollegeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable city) {
        // This watcher sits on the city field, so the name is read from nameInput;
        // SuggestNameWatcher makes the same check from the name side.
        if (city.length() > 2 && activity.nameInput.getText().length() > 2) {
            activity.submitButton.setSelected(true);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setSelected(false);
            activity.submitButton.setEnabled(false);
        }
    }
}
