/*
 * Hands each hometown text change, after it is applied, to the activity's static
 * onHometownTextChangedFor together with the activity given at construction.
 */
package app.onboarding.listeners;

import android.text.Editable;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;

import app.image.SimpleTextWatcher;

public class HomeTownTextWatcher extends SimpleTextWatcher {

    public final CollectHomeTownActivity activity;

    public HomeTownTextWatcher(CollectHomeTownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CollectHomeTownActivity.onHometownTextChangedFor(activity, s);
    }

}
