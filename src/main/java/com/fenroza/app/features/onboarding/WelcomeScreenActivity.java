/*
 * Shows the first welcome screen with the profile picture in a bordered circle and the first name
 * in bold, and marks the user as logged in. Tapping the next action logs a Get Started event,
 * records that the welcome screen was seen, and opens the screen chosen by LaunchRouter.
 */
package com.fenroza.app.features.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.dialog.AppUtils;
import app.base.BaseActivity;
import app.image.ImageLoader;
import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WelcomeScreenActivity extends BaseActivity {

    public LinearLayout nextAction;
    public CircularImageView communityImage;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        // setupViews must come first because it assigns nextAction, which the listener is set on.
        setupViews();
        nextAction.setOnClickListener(view -> {
            AppUtils.trackEvent("Get Started");
            UserPrefs.editor.putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true);
            // Committed synchronously before the next activity starts. This activity is not
            // finished.
            UserPrefs.editor.commit();
            startActivity(LaunchRouter.getNextIntent(this));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
        UserPrefs.setLoggedIn(true);
    }

    public void setupViews() {
        communityImage = (CircularImageView) findViewById(R.id.community_image);
        communityImage.setBorderWidth(16);
        communityImage.setBorderColor(Color.parseColor("#9700D4"));

        ImageLoader.loadUrl(WelcomeScreenActivity.this, UserPrefs.getProfilePicture(), communityImage);
        String firstName = UserPrefs.getFirstName().trim();
        // Same casing as the welcome-back screen but with no greeting, so "bOB" gives "Bob" and an
        // empty name gives an empty label.
        String capFirstLetterUserName = firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
        TextView userNameView = (TextView) findViewById(R.id.community_name);
        userNameView.setText(capFirstLetterUserName);
        userNameView.setTypeface(Typeface.DEFAULT_BOLD);

        nextAction = (LinearLayout) findViewById(R.id.linearlayout_next_action);
        nextAction.setSelected(true);
    }
}
