package app.onboarding.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.image.SimpleTextWatcher;

public class WorkplaceLengthWatcher extends SimpleTextWatcher{
    public final CollectWorkplaceActivity activity;

    public WorkplaceLengthWatcher(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (CollectWorkplaceActivity.getInputMode(this.activity) == 102) {
            return;
        }
        int length = TextUtils.getTrimmedLength(editable);
        if(length < 2 || length > 26) {
            CollectWorkplaceActivity.setJobDesignationSelected(this.activity, false);
            CollectWorkplaceActivity.refreshNextButton(this.activity);
            return;
        }
        CollectWorkplaceActivity.setJobDesignationSelected(this.activity, true);
        CollectWorkplaceActivity.refreshNextButton(this.activity);
    }
}
