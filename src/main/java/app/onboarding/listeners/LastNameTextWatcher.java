package app.onboarding.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.fenroza.app.features.onboarding.CollectNameActivity;

import app.image.SimpleTextWatcher;

/**
 * The last name is optional, so an edit of it only reapplies the first-name rule to Next.
 */
public class LastNameTextWatcher extends SimpleTextWatcher {

    public final CollectNameActivity activity;

    public LastNameTextWatcher(CollectNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CollectNameActivity.setNextBackgroundFor(activity, TextUtils.getTrimmedLength(activity.editFirstName.getText()) >= 3);
    }
}
