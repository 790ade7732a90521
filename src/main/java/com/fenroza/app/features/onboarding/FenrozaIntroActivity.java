/*
 * Runs a staged welcome sequence before the main tabs. onCreate binds the views, fills in the
 * greeting, message and profile picture from stored preferences, hides the three welcome messages
 * and the share panel, then fades in the first message after one second. The later stages are
 * static methods that take the activity. Each one fades in its view using the shared duration and
 * delay, then attaches a listener built from the activity and that view, which decides what
 * happens after the fade. openTabScreen leaves for TabScreenActivity on the landing tab stored in
 * preferences.
 */
package com.fenroza.app.features.onboarding;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import util.text.StringUtils;
import app.onboarding.listeners.ShareIntroClickListener;
import app.onboarding.listeners.IntroShareAnimationListener;
import app.onboarding.listeners.SeeIntroClickListener;
import app.onboarding.listeners.IntroSeeAnimationListener;
import app.onboarding.listeners.MeetIntroClickListener;
import app.onboarding.listeners.IntroMeetAnimationListener;
import app.onboarding.listeners.ShareSomethingAnimationListener;
import app.onboarding.listeners.IntroActionClickListener;
import app.session.UserPrefs;
import app.session.Prefs;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FenrozaIntroActivity extends Activity {

    public TextView welcomeTextView;
    public CircularImageView userPictureView;

    public LinearLayout shareSomethingLayout;
    /**
     * Fade length in milliseconds, shared by all four fade-ins.
     */
    public long animationDuration = 500;
    /**
     * Delay before the second and third messages and the share panel start fading. The first
     * message uses a fixed 1000 ms instead.
     */
    public long startDelayMs = 300;

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_intro);

        // bindViews must run first because bindWelcomeText and setShareSomethingClickListener use
        // the fields it assigns, and they would throw NullPointerException on null views.
        bindViews();
        bindWelcomeText();
        setShareSomethingClickListener();

        // INVISIBLE rather than GONE keeps each view's space in the layout, so nothing shifts as
        // they appear.
        findViewById(R.id.welcome_msg_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.linearlayout_share_something).setVisibility(View.INVISIBLE);

        final View welcomeView1 = findViewById(R.id.welcome_msg_1);
        welcomeView1.setOnClickListener(new ShareIntroClickListener(this));

        // Animates alpha from 0 to 1 with an ease-in-out curve. With the 1000 ms delay and the 500
        // ms duration, the first message is fully shown 1500 ms after start.
        ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(welcomeView1, "alpha", 0f, 1f).setDuration(animationDuration);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        fadeInAnimation.setStartDelay(1000);

        fadeInAnimation.addListener(new IntroShareAnimationListener(this, welcomeView1));
        fadeInAnimation.start();
    }

    /**
     * Second stage: the same alpha fade as the first, but StringUtils.prepareAnimator prepares the
     * animator and startDelayMs sets the delay. With 300 and 500, the message is fully shown 800
     * ms after this call.
     */
    public static void animateWelcomeMessage2(FenrozaIntroActivity activity) {

        final View welcomeView2 = activity.findViewById(R.id.welcome_msg_2);
        welcomeView2.setOnClickListener(new SeeIntroClickListener(activity));
        ObjectAnimator fadeInAnimation2 = ObjectAnimator.ofFloat(welcomeView2, "alpha", 0f, 1f).setDuration(activity.animationDuration);
        StringUtils.prepareAnimator(fadeInAnimation2);
        fadeInAnimation2.setStartDelay(activity.startDelayMs);
        fadeInAnimation2.addListener(new IntroSeeAnimationListener(activity, welcomeView2));
        fadeInAnimation2.start();
    }

    /**
     * Third stage, built the same way as the second, with its own click and end listeners.
     */
    public static void animateWelcomeMessage3(FenrozaIntroActivity activity) {

        final View welcomeView3 = activity.findViewById(R.id.welcome_msg_3);
        welcomeView3.setOnClickListener(new MeetIntroClickListener(activity));
        ObjectAnimator fadeInAnimation3 = ObjectAnimator.ofFloat(welcomeView3, "alpha", 0f, 1f).setDuration(activity.animationDuration);
        StringUtils.prepareAnimator(fadeInAnimation3);
        fadeInAnimation3.setStartDelay(activity.startDelayMs);
        fadeInAnimation3.addListener(new IntroMeetAnimationListener(activity, welcomeView3));
        fadeInAnimation3.start();
    }

    /**
     * Final stage fades in the share panel. No click listener is set here because onCreate already
     * gave the panel an IntroActionClickListener.
     */
    public static void animateShareSomething(FenrozaIntroActivity activity) {
        final View shareSomethingView = activity.findViewById(R.id.linearlayout_share_something);
        ObjectAnimator fadeInAnimation4 = ObjectAnimator.ofFloat(shareSomethingView, "alpha", 0f, 1f).setDuration(activity.animationDuration);
        StringUtils.prepareAnimator(fadeInAnimation4);
        fadeInAnimation4.setStartDelay(activity.startDelayMs);
        fadeInAnimation4.addListener(new ShareSomethingAnimationListener(activity, shareSomethingView));
        fadeInAnimation4.start();
    }

    /**
     * Static wrapper so code holding only the activity reference can leave for the tab screen.
     */
    public static void startTabScreen(FenrozaIntroActivity activity) {
        activity.openTabScreen();
    }

    public void setShareSomethingClickListener() {
        shareSomethingLayout.setOnClickListener(new IntroActionClickListener(this));
    }

    /**
     * Opens the tab screen on the landing tab saved in preferences
     */
    public final void openTabScreen() {
        // Defaults to tab 0. A stored "2" opens tab 2, while a missing key (default "0") or a
        // non-numeric value such as "abc" leaves 0, because the parse exception is swallowed.
        int lastScreen = 0;
        try {
            lastScreen = Integer.parseInt(
                    UserPrefs.prefs.getString("KEY_NEW_USER_LANDING_SCREEN", "0")
            );
        } catch (Exception e) {
        }

        Intent intent = new Intent(FenrozaIntroActivity.this, TabScreenActivity.class);
        // Passes a start flag and the chosen tab index to TabScreenActivity as extras.
        intent.putExtra("app_start_flag", true);
        intent.putExtra("keyWhichTab", lastScreen);
        startActivity(intent);
    }

    public void bindWelcomeText() {
        HashMap userDetails = UserPrefs.getUserInfoMap();
        // Joins the stored prefix, or the default "Welcome to Communities, ", with the user's
        // first_name. A missing first_name entry makes toString throw NullPointerException.
        String welcomeText = UserPrefs.prefs.getString("KEY_INTRO_WELCOME_TEXT", "Welcome to Communities, ") + userDetails.get("first_name").toString();
        welcomeTextView.setText(welcomeText);

        final TextView welcomeMessageTextView = findViewById(R.id.textview_intro_message);
        // Reads from Prefs.preferences, a different store from UserPrefs.prefs above, and shows
        // empty text when no message is stored.
        welcomeMessageTextView.setText(Prefs.preferences.getString("KEY_INTRO_WELCOME_MESSAGE", ""));

        // Any failure while setting the profile bitmap is swallowed, so the view keeps whatever
        // image the layout gave it.
        try {
            userPictureView.setImageBitmap(UserPrefs.getProfileBitmap());
        } catch (Exception e) {
        }
    }

    public void bindViews() {
        userPictureView = findViewById(R.id.fragment_feed_user_picture);
        userPictureView.setBorderWidth(2);

        shareSomethingLayout = findViewById(R.id.linearlayout_share_something);
        // The selected state lets any state-based background of the layout show its selected look.
        shareSomethingLayout.setSelected(true);

        FrameLayout toast = findViewById(R.id.intro_toast);
        welcomeTextView = findViewById(R.id.welcome_fenroza);
    }
}
