/*
 * Click listener that finishes the UserAccountSettingActivity it holds.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.UserAccountSettingActivity;

/**
 * View.OnClickListener that closes the settings screen without a transition animation.
 */
public class SettingsCloseListener implements View.OnClickListener {
    public final UserAccountSettingActivity activity;

    public SettingsCloseListener(UserAccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish, so this close uses no enter or exit animation.
        activity.overridePendingTransition(0, 0);
    }

}
