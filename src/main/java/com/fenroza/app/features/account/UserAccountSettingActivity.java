/*
 * Settings screen that hosts UserAccountSettingFragment in R.id.container and is started for
 * result with code 134. When a screen it starts returns RESULT_OK, it refreshes the fragment's
 * labels and marks its own result OK, which makes UserAccountActivity re-read preferences;
 * otherwise it finishes with the default cancelled result. An Otto LocationRequestedEvent makes
 * the fragment fetch the profile again.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;

import app.base.BaseActivity;
import app.api.model.LocationRequestedEvent;
import app.account.listeners.SettingsCloseListener;
import app.session.Prefs;
import com.squareup.otto.Subscribe;

public class UserAccountSettingActivity extends BaseActivity {

    public UserAccountSettingFragment settingFragment;

    /**
     * The context must be an Activity; any other Context fails the cast.
     */
    public static void launch(Context context) {
        final Intent i = new Intent(context, UserAccountSettingActivity.class);
        ((Activity) context).startActivityForResult(i, 134);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            settingFragment.refreshEditLabels();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logFacebookEvent(this.getApplicationContext(), "Settings");
        final Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.activity_user_account_setting);

        // After recreation the fragment manager restores the fragment, so it is reused rather than
        // added a second time.
        if (savedInstanceState != null) {
            settingFragment = (UserAccountSettingFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.container);
        }
        if (settingFragment == null) {
            settingFragment = new UserAccountSettingFragment();

            // The launching intent's extras become the fragment's arguments.
            if (bundle != null) {
                settingFragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, settingFragment).commit();
        }

        findViewById(R.id.header_back_button).setOnClickListener(
                new SettingsCloseListener(this));

        // Mark the chat settings indicator as shown
        Prefs.editor.putBoolean("KEY_IS_CHAT_SETTINGS_INDICATOR_SHOWN", true).commit();
    }

    /**
     * Delivered only while this instance is registered on the Otto bus; settingFragment is set in
     * onCreate before then.
     */
    @Subscribe
    public void readPlaceEvent(LocationRequestedEvent event) {
        settingFragment.fetchUserProfile();
    }
}
