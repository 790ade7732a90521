package app.onboarding.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.fenroza.app.features.onboarding.CollectNameActivity;

import app.image.SimpleTextWatcher;

/**
 * Next turns pink once the trimmed first name has at least three characters.
 */
public class FirstNameTextWatcher extends SimpleTextWatcher {

    public final CollectNameActivity activity;

    public FirstNameTextWatcher(CollectNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CollectNameActivity.setNextBackgroundFor(activity, TextUtils.getTrimmedLength(editable) >= 3);
    }
}
