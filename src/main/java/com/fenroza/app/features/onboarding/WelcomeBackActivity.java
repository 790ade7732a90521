/*
 * Shows a welcome-back screen with a greeting, the profile picture and the community logo, drawn
 * under the status bar, and marks the user as logged in. ButterKnife binds communityLogo, and the
 * other views are looked up in populateUi. Tapping the next action records that the welcome screen
 * was seen and opens the screen chosen by LaunchRouter.
 */
package com.fenroza.app.features.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.image.ImageLoader;
import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WelcomeBackActivity extends Activity {

    @BindView(R.id.community_image)
    public ImageView communityLogo;

    public LinearLayout nextAction;
    public CircularImageView userImage;
    public TextView introMessageView;
    public TextView userNameView;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_back_screen);
        ButterKnife.bind(this);

        // These flags let the layout extend under the status bar. The status bar color is set only
        // from API 21, where setStatusBarColor exists.
        View decor = this.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.welcome_back_activity_status_barr_color, null));
        }
        // populateUi must run before bindClicks because it assigns nextAction, which bindClicks
        // uses.
        populateUi();
        bindClicks();
        UserPrefs.setLoggedIn(true);
    }

    public void bindClicks() {
        nextAction.setOnClickListener(view -> {
            // The flag is committed synchronously before the next activity starts. This activity
            // is not finished, so it stays on the back stack.
            UserPrefs.editor.putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true);
            UserPrefs.editor.commit();
            startActivity(LaunchRouter.getNextIntent(this));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    public void populateUi() {
        String firstName = UserPrefs.getFirstName().trim();
        // The trimmed name gets a capital first letter and the rest in lowercase, so "  aLICE "
        // gives "Hi Alice" and an empty name gives just "Hi". getFirstName must not return null,
        // since trim would throw.
        String capFirstLetterUserName = firstName.isEmpty() ? "Hi" : "Hi " + firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();

        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(capFirstLetterUserName);

        final String introMessage = getString(R.string.welcome_back_popup_message);
        introMessageView = (TextView) findViewById(R.id.textview_intro_message);
        introMessageView.setText(introMessage);

        userImage = (CircularImageView) findViewById(R.id.user_image);
        userImage.setBorderWidth(0);
        userImage.setBorderColor(ResourcesCompat.getColor(getResources(), R.color.status_bar, null));

        String communityImageUrl = UserPrefs.prefs.getString("KEY_COMMUNITY_LOGO_IMAGE_URL", "");
        ImageLoader.loadUrl(WelcomeBackActivity.this, communityImageUrl, communityLogo);
        ImageLoader.loadUrl(WelcomeBackActivity.this, UserPrefs.getProfilePicture(), userImage);

        nextAction = (LinearLayout) findViewById(R.id.linearlayout_next_action);
        nextAction.setSelected(true);
    }
}
