/*
 * Forwards each completed text change, with the edited text, to
 * CollectWorkplaceActivity.onCompanyTextChanged.
 */
package app.onboarding.listeners;

import android.text.Editable;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.image.SimpleTextWatcher;

public class WorkplaceTextWatcher extends SimpleTextWatcher{
    public final CollectWorkplaceActivity activity;

    public WorkplaceTextWatcher(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher keeps no state of its own, so all handling happens in the activity.
        this.activity.onCompanyTextChanged(editable);
    }
}
