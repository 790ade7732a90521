/*
 * Update screen with back navigation turned off. onCreate looks up its three views with
 * findViewById and makes the activity the update button's click listener. It then requests the
 * force-update message with a ForceUpdateCallback holding this activity. Tapping the button opens
 * the store listing through an ACTION_VIEW intent.
 */
package com.fenroza.app.features.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenroza.app.R;

import app.api.ApiClient;
import app.login.callbacks.ForceUpdateCallback;

public class ForceUpdateActivity extends Activity implements View.OnClickListener {
    public Button updateNowButton;
    public TextView titleText;
    public TextView messageText;

    @Override
    public void onClick(View view) {
        // The id check means only the update button opens the store, even though the activity is a
        // general click listener.
        if (view.getId() == R.id.update_now_btn) {
            // ACTION_VIEW with an https URL lets the system choose a handling app. If no app can
            // handle it, startActivity throws ActivityNotFoundException.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.fenroza.app")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        this.updateNowButton = (Button) findViewById(R.id.update_now_btn);
        this.titleText = (TextView) findViewById(R.id.update_title);
        this.messageText = (TextView) findViewById(R.id.update_msg);
        this.updateNowButton.setOnClickListener(this);
        // The message key is fixed. The callback receives this activity, whose titleText and
        // messageText are already set here.
        ApiClient.apiService.getUserMessage("p_force_update_app_text", new ForceUpdateCallback(this));
    }

    // Back navigation is disabled until the app is updated.
    @Override
    public void onBackPressed() {
    }
}
