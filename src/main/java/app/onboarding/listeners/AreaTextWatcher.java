/*
 * Forwards each change of the area text field, after it is applied, to the activity's
 * handleAreaInput with the edited text as it stands.
 */
package app.onboarding.listeners;

import android.text.Editable;

import com.fenroza.app.features.onboarding.CollectAreaActivity;

import app.image.SimpleTextWatcher;

public class AreaTextWatcher extends SimpleTextWatcher {

    public final CollectAreaActivity activity;

    public AreaTextWatcher(CollectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.handleAreaInput(s);
    }

}
