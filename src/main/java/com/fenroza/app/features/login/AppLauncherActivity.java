/*
 * Runs the app's entry screen. A logged-in user sees a short Lottie splash while the static
 * splashSeen flag is false, and is otherwise routed straight to the main screen. A logged-out user
 * gets an animated intro followed by phone, Facebook, Google and Instagram login options. Each
 * login path ends in an ApiClient registration call whose callback class, built with this
 * activity, drives the next step through the static accessors near the bottom. Google and phone
 * results return through onActivityResult, and routeByLoginState is the shared decision point
 * called from onCreate and onResume.
 */
package com.fenroza.app.features.login;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;
import app.base.BaseActivity;
import app.api.ApiClient;
import app.client.core.social.instagram.InstagramAuthDialog;
import app.popup.ActivateAccountDialog;
import app.session.Prefs;
import app.session.UserPrefs;
import app.model.AudienceFilter;
import app.login.callbacks.DeactivatedAccountDialog;
import app.login.callbacks.FacebookLoginCallback;
import app.login.callbacks.ReportIssueNavigationClickListener;
import app.login.callbacks.ReportIssueOpenClickListener;
import app.login.callbacks.LoginStartClickListener;
import app.login.callbacks.LoginAnimationFinishListener;
import app.login.callbacks.LoginRetryClickListener;
import app.login.callbacks.GoogleLoginFailedListener;
import app.login.callbacks.GoogleLoginClickListener;
import app.login.callbacks.InstagramLoginCallback;
import app.login.callbacks.InstagramLoginClickListener;
import app.login.callbacks.GoogleLoginTapListener;
import app.login.callbacks.FacebookTokenCallback;
import app.login.callbacks.InstagramTokenCallback;
import app.login.callbacks.GoogleLoginCallback;
import app.login.callbacks.ResetTransitionFlagRunnable;
import app.login.callbacks.ReferralNoOpCallback;
import app.chat.listeners.TopicsFollowCallback;
import app.login.callbacks.LogoAnimationListener;
import app.login.callbacks.ImageViewFactory;
import app.onboarding.listeners.AppConfigCallback;
import app.login.callbacks.MaintenanceCheckCallback;
import app.login.callbacks.ResetTransitionFlagRunnableAlt;
import app.base.AppVersionCallback;
import app.login.callbacks.FyTabSettingsCallback;
import app.login.callbacks.LaunchRouter;
import app.login.callbacks.OnboardingOptionsCallback;
import app.login.callbacks.SignupResponseCallback;
import app.login.callbacks.ImageSwitcherAnimationListener;
import app.login.callbacks.LottiePlayAnimatorListener;
import app.login.callbacks.SplashAnimatorListener;
import app.login.callbacks.LogoAnimatorListener;
import app.login.callbacks.SplashGetStartedListener;
import app.login.callbacks.LottieDelayAnimatorListener;
import app.login.callbacks.SplashSwipeUpListener;
import app.login.callbacks.TranslationAnimatorUpdateListener;
import app.login.callbacks.ViewSwapAnimatorListener;
import app.login.callbacks.LottieSwapAnimatorListener;
import app.login.callbacks.FadeAnimatorUpdateListener;
import app.login.callbacks.LoginAnimationEndListener;
import app.login.callbacks.SlideTranslationUpdateListener;
import app.login.callbacks.VisibilityToggleAnimatorListener;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.AdvancedUIManager;
import com.facebook.accountkit.ui.AdvancedUIManagerWrapper;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.NotificationChannel;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class AppLauncherActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * Request code used to start the phone-number login activity in launchPhoneLogin;
     * onActivityResult compares against it to pick out that result.
     */
    public static int ACCOUNT_KIT_REQUEST_CODE = 99;

    /**
     * Analytics tracker taken from the application in onCreate; it is also handed to the
     * ExceptionReporter installed there.
     */
    public Tracker appInfo;

    /**
     * Static, so every instance shares it for the life of the process. While it is false, a
     * logged-in launch plays the splash; once it is true, both onCreate and onResume go straight
     * to routeByLoginState.
     */
    public static boolean splashSeen;
    public Context context;

    /**
     * Created in onCreate on the main thread and handed to the callback classes through
     * getHandler, so their delayed steps run on this activity's main-thread queue.
     */
    public Handler mHandler;
    /**
     * Sent as the first argument of checkAuthentication in checkAppStatus, and readable by
     * callbacks through getPageLimit.
     */
    public int pageLimit = 263;
    public int animationStep = 0;

    public boolean isLoginInProgress = false;

    public boolean isSignupInProgress = false;

    public GestureDetector gestureDetector;


    public String deviceManufacturer = Build.MANUFACTURER;
    public String deviceModel = Build.MODEL;
    public String appVersion = AppUtils.getAppVersion();
    public String deviceId = AppUtils.getDeviceId();
    /**
     * Last analytics label for the login screen, overwritten as the user moves through the flow
     * and reported by onStop; it stays null if no step set it.
     */
    public String loginEvent;

    /**
     * Only created on the logged-out path of onCreate, which is why onActivityResult checks it for
     * null before forwarding results.
     */
    public CallbackManager callbackManager;
    public InstagramAuthDialog instagramLogin;


    /**
     * isPeeScreenShown and isSwipeUpScreenShown pick the double-back branch in onBackPressed;
     * isExitPending records that one back press has already shown the exit toast.
     */
    public boolean isPeeScreenShown = false;
    public boolean isSwipeUpScreenShown = false;
    public boolean isExitPending = false;

    /**
     * Request code matched in onActivityResult to pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;

    public GoogleApiClient googleApiClient;


    public ActivateAccountDialog deactivatedDialog;

    /**
     * Holds the sequence built by playShakeHandAnimation; each call replaces it with a new set.
     */
    public AnimatorSet shakeHandAnimator;

    public int splashImageIds[] = {R.drawable.intro_splash_1,
            R.drawable.intro_splash_2,
            R.drawable.intro_splash_3,
            R.drawable.intro_splash_4,
            R.drawable.intro_splash_5};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_launcher);
        // Clears fullscreen so the status bar shows; near the end of onCreate the status bar is
        // made translucent.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        appInfo = ((FenrozaApp) getApplication()).getTracker();

        mHandler = new Handler();

        Bundle extras = getIntent().getExtras();
        // Presence is tested first because getBoolean returns false for a missing key. Any present
        // value marks the launch as coming from a notification, but only a true value sends the
        // click event and clears the push flag.
        if (extras != null && extras.get("launched_from_notification") != null) {

            boolean isFromNotification = extras.getBoolean("launched_from_notification");

            if (isFromNotification) {
                FenrozaApp.sendEvent("PUSH_NOTIF", "SIGNUP_PUSH_NOTIF_CLICK");
                // commit writes synchronously, so the cleared flag is stored before any later
                // read.
                UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
                UserPrefs.editor.commit();
            }

            launchedFromNotification = true;
        }


        // Both extras default to false. When either one is true, the entry fade below is skipped
        // and the splash content is shown directly.
        boolean cameFromIntent = getIntent().getBooleanExtra("notification", false);

        boolean isAppLaunchedFromFCM = getIntent().getBooleanExtra("signedOut", false);


        // Logged-in users never get the login UI: they either see the splash or are routed at
        // once.
        if (UserPrefs.isLoggedIn()) {

            if (!splashSeen) {
                LottieAnimationView splash = (LottieAnimationView) findViewById(R.id.intro_splash);
                LottieAnimationView splash2 = (LottieAnimationView) findViewById(R.id.intro_splash_2);

                splash.setVisibility(View.VISIBLE);
                splash.playAnimation();

                // Each clip's listener is given the views it needs. The first clip's listener
                // holds both splash views, and the second clip has its own end listener, so the
                // two clips form a chain.
                splash.addAnimatorListener(new LottieSwapAnimatorListener(this, splash, splash2));

                splash2.addAnimatorListener(new LoginAnimationFinishListener(this));

                // Requested while the splash plays, not after it.
                ApiClient.apiService.getUserSettings(new FyTabSettingsCallback(this));

            } else {
                routeByLoginState();
            }

        } else {

            // Logged-out path: four Lottie views and an image switcher build the intro, then every
            // login button is wired up.
            LottieAnimationView splash = (LottieAnimationView) findViewById(R.id.animation_view);
            LottieAnimationView splashCircle = (LottieAnimationView) findViewById(R.id.animation_view_2);
            LottieAnimationView splashBG = (LottieAnimationView) findViewById(R.id.animation_view_3);
            LottieAnimationView buttonAnimation = (LottieAnimationView) findViewById(R.id.button_animation);

            ImageSwitcher splashImageSwitcher = (ImageSwitcher) findViewById(R.id.splash_image_switcher);
            FrameLayout splashImageSwitcherContainer = (FrameLayout) findViewById(R.id.switcher_container);

            // openMainScreen writes this flag true, and it is cleared here on read. So the
            // slideshow variant shows on the first logged-out launch after the main screen was
            // opened. Later launches take the other variant until openMainScreen runs again.
            if (Prefs.preferences.getBoolean("KET_APP_INTRO_SHOWN", false)) {
                Prefs.editor.putBoolean("KET_APP_INTRO_SHOWN", false).apply();
                splash.setVisibility(View.GONE);
                splashBG.setVisibility(View.VISIBLE);
                splashImageSwitcherContainer.setVisibility(View.VISIBLE);

                startSplashSlideshow();

                splashBG.playAnimation();

                // The button animation view is passed to the background clip's listener, so the
                // button's behaviour follows that clip's events.
                splashBG.addAnimatorListener(new LottieDelayAnimatorListener(this, buttonAnimation));

                buttonAnimation.setOnClickListener(new SplashSwipeUpListener(this));

            } else {
                // Slide in from right for image switcher
                Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
                in.setDuration(500);
                in.setAnimationListener(new ImageSwitcherAnimationListener(this, splashImageSwitcher));


                // Hides the linearlayout_splash_get_glynking row in this variant.
                findViewById(R.id.linearlayout_splash_get_glynking).setVisibility(View.GONE);
                // A repeat count of 0 makes the first clip play once, so it can finish and raise
                // an end event for the chain below. splash holds splashCircle; splashCircle holds
                // the background, the switcher container and splash; the background holds the
                // button.
                splash.setRepeatCount(0);
                splash.addAnimatorListener(new LottiePlayAnimatorListener(this, splashCircle));
                splashCircle.addAnimatorListener(new SplashAnimatorListener(this, splashBG, splashCircle, splashImageSwitcherContainer, splash));
                splashBG.addAnimatorListener(new LogoAnimatorListener(this, buttonAnimation));
                splashBG.setOnClickListener(new SplashGetStartedListener(this));

                // Posted 100 ms ahead on mHandler, so playback starts after onCreate has returned
                // and the layout can be drawn.
                mHandler.postDelayed(() -> {

                    splash.playAnimation();

                }, 100);


            }

            // The SDK is initialised before the callback manager is built and the login callback
            // registered. The same manager later receives activity results in onActivityResult.
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = new CallbackManagerImpl();
            // Callback registration

            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

            findViewById(R.id.alt_tv_facing_issues).setOnClickListener(new ReportIssueNavigationClickListener(this));
            findViewById(R.id.issues).setOnClickListener(new ReportIssueOpenClickListener(this));
            findViewById(R.id.fb_login_button).setOnClickListener(new LoginStartClickListener(this));
            findViewById(R.id.alt_fb_login_button).setOnClickListener(new LoginRetryClickListener(this));

            String instaClientId = getString(R.string.insta_client_id);
            // response_type=token uses the OAuth implicit grant, which returns the token in the
            // redirect. The same redirect URI is also passed to the dialog below.
            String authUrl = "https://api.instagram.com/oauth/authorize/?client_id=" + instaClientId
                    + "&redirect_uri=" + "https://api.social-app.example/instagram_redirect_uri/" + "&response_type=token";

            instagramLogin = new InstagramAuthDialog(this, authUrl,
                    "https://api.social-app.example/instagram_redirect_uri/", new InstagramLoginCallback(this));

            findViewById(R.id.alt_insta_login_button).setOnClickListener(new InstagramLoginClickListener(this));

            OnClickListener googleTapListener = new GoogleLoginTapListener(this);

            // The alternate Google button and the main Google layout get two different listener
            // classes.
            findViewById(R.id.alt_gmail_login_button).setOnClickListener(googleTapListener);

            String clientId = getResources().getString(R.string.google_server_client_id);
            // Requests both an ID token and a server auth code for the same server client ID; only
            // the ID token is sent on in onActivityResult.
            GoogleSignInOptions.Builder googleSignInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            googleSignInOptionsBuilder.requestIdToken(clientId);
            googleSignInOptionsBuilder.requestServerAuthCode(clientId, false);

            Scope tempGooglePlusLogin = new Scope("profile");
            Scope[] tempScopeArray = new Scope[]{new Scope("https://www.googleapis.com/auth/plus.login")};
            // requestScopes takes one scope plus a varargs array, so profile and plus.login are
            // both requested.
            googleSignInOptionsBuilder.requestScopes(tempGooglePlusLogin, tempScopeArray);

            googleSignInOptionsBuilder.requestEmail();


            GoogleSignInOptions mGoogleSignInOptions = googleSignInOptionsBuilder.build();

            GoogleApiClient.Builder mGoogleApiClientBuilder
                    = new GoogleApiClient.Builder(this);

            GoogleLoginFailedListener connectionFailedListener = new GoogleLoginFailedListener(this);
            LifecycleActivity connectionCllbacks
                    = new LifecycleActivity(this);
            Preconditions.checkArgument(true,
                    "clientId must be non-negative");

            // Auto-manage ties connect and disconnect to this activity's lifecycle, with 0 as this
            // activity's client id. Connection failures go to the listener.
            mGoogleApiClientBuilder.enableAutoManage(this, 0, connectionFailedListener);
            mGoogleApiClientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions);


            googleApiClient = mGoogleApiClientBuilder.build();

            OnClickListener googleLoginClickListener = new GoogleLoginClickListener(this);

            findViewById(R.id.linear_layout_google_login).setOnClickListener(googleLoginClickListener);

            ((LinearLayout) findViewById(R.id.linear_layout_phone_number_login)).setOnClickListener(view -> launchPhoneLogin());

            // On a normal launch an 800 ms fade runs after a 100 ms delay. Each frame goes to the
            // fade listener, and the end listener also receives the splash content.
            if (!cameFromIntent && !isAppLaunchedFromFCM) {

                final View splashContent = findViewById(R.id.splash_content);
                final ViewGroup appEntryContent = (ViewGroup) findViewById(R.id.app_entry_content);
                final View gIcon = findViewById(R.id.g_icon);

                ValueAnimator transition = ValueAnimator.ofFloat(0, 1).setDuration(800);
                transition.setStartDelay(100);
                transition.setInterpolator(new AccelerateDecelerateInterpolator());
                transition.addUpdateListener(new FadeAnimatorUpdateListener(this, appEntryContent, gIcon));
                transition.addListener(new LoginAnimationEndListener(this, splashContent, appEntryContent, gIcon));
                transition.start();
            } else {

                // Skipping the fade leaves the entry content hidden and the splash content visible
                // from the start.
                findViewById(R.id.app_entry_content).setVisibility(View.GONE);
                findViewById(R.id.splash_content).setVisibility(View.VISIBLE);

            }
        }

        // Built on both paths, because onTouchEvent feeds every touch to it.
        this.gestureDetector = new GestureDetector(this, this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The current default handler is passed in when the new one is installed. Nothing is
        // installed when the default handler already is a reporter, so crashes are reported once.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(appInfo,
                    currentHandler,
                    getApplicationContext()));
        }


        // The empty list goes to the topics callback together with this activity. Both requests
        // below run on every create, whatever the login state.
        final ArrayList ipTopics = new ArrayList<>();

        ApiClient.apiService.cacheTopics(new TopicsFollowCallback(this, ipTopics));
        ApiClient.apiService.getPeopleToMeetOptionsOnboarding(new OnboardingOptionsCallback());
    }

    /**
     * Sets up the image switcher for the slideshow: fade-in and fade-out on each image change, a
     * factory for its child views, and a slow looping zoom.
     */
    public final void startSplashSlideshow() {

        ImageSwitcher splashImageSwitcher = (ImageSwitcher) findViewById(R.id.splash_image_switcher);

        Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // set the animation type of imageSwitcher
        splashImageSwitcher.setInAnimation(in);
        splashImageSwitcher.setOutAnimation(out);


        // Scales from 1.0 to 1.3 around a pivot at 65% of width and height, which is not the
        // center. On a 1000 by 1000 px view, the point at (650, 650) stays fixed while everything
        // else spreads away from it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.65f,
                Animation.RELATIVE_TO_SELF, 0.65f);
        scaleAnimation.setDuration(8000);
        // INFINITE with REVERSE zooms in over 8 s and back out over 8 s, a 16 s cycle that repeats
        // for as long as the animation runs.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        // The listener is given the switcher, so the zoom's start, repeat and end events can act
        // on it.
        scaleAnimation.setAnimationListener(new LogoAnimationListener(this, splashImageSwitcher));


        splashImageSwitcher.setFactory(new ImageViewFactory(this));

        // setAnimation only attaches the zoom. With no start time set, it begins on the switcher's
        // next draw.
        splashImageSwitcher.setAnimation(scaleAnimation);
    }

    /**
     * Starts Account Kit phone login and asks for an access token rather than an authorization
     * code; the token is read back in onActivityResult.
     */
    public void launchPhoneLogin() {
        Intent intent = new Intent(this, AccountKitActivity.class);


        LoginType loginType = LoginType.PHONE;
        AccountKitActivity.ResponseType responseType = AccountKitActivity.ResponseType.TOKEN;

        // Both channels are added and then tested with contains. So Facebook and voice-callback
        // notifications are always enabled in the configuration built below.
        LinkedHashSet<NotificationChannel> initialAuthMethods = new LinkedHashSet<>(NotificationChannel.values().length);
        initialAuthMethods.add(NotificationChannel.FACEBOOK);
        initialAuthMethods.add(NotificationChannel.VOICE_CALLBACK);


        ThemeUIManager themeUIManager = new ThemeUIManager(-1);

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, responseType)
                        .setUIManager(themeUIManager)
                        .setFacebookNotificationsEnabled(initialAuthMethods.contains(NotificationChannel.FACEBOOK))
                        .setVoiceCallbackNotificationsEnabled(initialAuthMethods.contains(NotificationChannel.VOICE_CALLBACK)).build());

        startActivityForResult(intent, ACCOUNT_KIT_REQUEST_CODE);
    }

    /**
     * Final step of every successful login, and of a logged-in launch through routeByLoginState.
     */
    public final void openMainScreen() {

        AppUtils.onMainScreenOpening();

        // Setting this flag makes the next logged-out launch take the slideshow intro in onCreate.
        Prefs.editor.putBoolean("KET_APP_INTRO_SHOWN", true).apply();


        boolean isDeactivated = UserPrefs.preferences.getBoolean("KEY_IS_DEACTIVATED", false);

        if (isDeactivated) {

            // A dialog cannot be shown on a finishing activity's window, so the method stops here
            // and opens no screen.
            if (isFinishing()) {
                return;
            }

            // Built once and reused, so repeated calls show the same dialog instance.
            if (deactivatedDialog == null) {
                deactivatedDialog = new DeactivatedAccountDialog(this, this);
            }
            deactivatedDialog.show();
            return;
        }

        // LaunchRouter chooses the next screen. This activity then finishes, so back does not
        // return to the login screen.
        startActivity(LaunchRouter.getRedirectIntent(this));

        finish();

        // Must follow startActivity and finish to set the enter and exit animations for this
        // switch.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);

        // Requested after finish, so the callback holds a finishing activity by the time it runs.
        ApiClient.apiService.getCustomUserMessaging(new AppConfigCallback(this));
    }

    public final void registerFcmToken() {
        boolean isFcmTokenUpdationRequired = true;

        // The token is registered only when Play Services is
        // available. The stored FCM token falls back to an empty string when none is saved.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            isFcmTokenUpdationRequired = false;
        }

        // When Play Services is available, the stored token is sent with the type "fcm".
        if (isFcmTokenUpdationRequired) {

            String fcmToken = Prefs.preferences.getString("KEY_FCM_TOKEN", "");
            ApiClient.apiService.registerGcmDevice(fcmToken, "fcm", new ReferralNoOpCallback(this));
        }
    }

    public final void setOnlineStatus() {
        // Users who chose to go offline get no status writes at all.
        if (!UserPrefs.preferences.getBoolean("KEY_GO_OFFLINE", false)) {
            // Points at the status node under the current user id.
            DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://" + "chat-db" + ".example/users/" + UserPrefs.getUserId() + "/status");
            // The disconnect write is registered before Online is set. If the connection drops,
            // the database server itself writes Offline, so Online is never stored without that
            // fallback in place.
            mDatabaseRef.onDisconnect().setValue("Offline");
            mDatabaseRef.setValue("Online");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);


        // Every result is first offered to the Facebook callback manager, before the request codes
        // below are checked.
        if (callbackManager != null) {
            ((CallbackManagerImpl) callbackManager).onActivityResult(requestCode, resultCode, intent);
        }


        if (requestCode == RC_SIGN_IN) {

            // Recorded as the status of the Signup event below, for both success and failure.
            String value = "false";

            // The result can be null, so it is checked before its status is read.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result != null && result.getStatus().isSuccess()) {

                value = "true";
                this.loginEvent = "GOOGLE_LOGIN_SUCCESS";
                // Only the ID token goes to the server, along with the device fields captured when
                // the activity was built.
                String idToken = result.getSignInAccount().getIdToken();

                // The loader is shown while the registration request is in flight.
                setLoaderVisible(true);
                ApiClient.apiService.registerByGoogleToken(idToken,
                        this.deviceManufacturer,
                        this.deviceModel,
                        this.appVersion,
                        this.deviceId,
                        new GoogleLoginCallback(this));

            } else {

                // On failure the loader is hidden and the error label is kept for onStop.
                setLoaderVisible(false);

                this.loginEvent = "GOOGLE_LOGIN_ERROR";
                if (result != null) {
                    // When there is a result, its status message is sent as the event label;
                    // without one, only the bare failure is sent.
                    FenrozaApp.sendEventWithLabel("GOOGLE_LOGIN", "FAIL", result.getStatus().getStatusMessage());
                } else {
                    FenrozaApp.sendEvent("GOOGLE_LOGIN", "FAIL");
                }
            }
            // Tracked for every Google result. For example, a cancelled picker yields a failed
            // status and so sends channel Gmail, status false.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("channel", "Gmail");
            hashMap.put("status", value);
            AppUtils.trackEvent("Signup", hashMap);
        }

        if (requestCode == ACCOUNT_KIT_REQUEST_CODE) { // confirm that this response matches your request
            // The token is sent only when there is no error, no cancel and an access token. Any
            // other result leaves the loader and the screen unchanged.
            if (intent != null) {
                AccountKitLoginResult loginResult = intent.getParcelableExtra("account_kit_log_in_result");
                if (loginResult.getError() == null && !loginResult.wasCancelled() && loginResult.getAccessToken() != null) {
                    setLoaderVisible(true);
                    // The Account Kit token string is sent on its own, without the device fields
                    // used by the social logins.
                    String accountKitId = loginResult.getAccessToken().getToken();
                    ApiClient.apiService.registerByAccountKit(accountKitId, new SignupResponseCallback(this));

                }
            }
        }
    }

    /**
     * Starts the configuration check and the authentication check as two separate requests;
     * neither one waits for the other.
     */
    @Override
    public void checkAppStatus() {
        fetchStartupData();
        ApiClient.apiService.checkAuthentication(pageLimit, new AppVersionCallback(this));
    }


    public void fetchStartupData() {
        // The maintenance callback receives the configurations fetched from the ops service.
        ApiClient.opsService.getConfigurations(new MaintenanceCheckCallback(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only once splashSeen is true does each resume route again, so coming back to this screen
        // re-checks the login state and may open the main screen.
        if (splashSeen) {
            routeByLoginState();
        }

    }

    /**
     * Returns true when the user is logged in and the main screen was opened. Returns false when
     * the session was torn down and the login UI stays.
     */
    public final boolean routeByLoginState() {

        FacebookSdk.sdkInitialize(getApplicationContext());

        // The status checks run on every call, before the login branch.
        checkAppStatus();

        if (UserPrefs.isLoggedIn()) {

            // Resets the feed filter, event switch and sort order to ALL, COLLEGE_STUDENT and
            // recent, committed synchronously before the main screen opens.
            UserPrefs.editor.putString("KEY_USER_FILTER", AudienceFilter.ALL);
            UserPrefs.editor.putString("KEY_FEED_EVENT_SWITCH", AudienceFilter.COLLEGE_STUDENT);
            UserPrefs.editor.putString("KEY_FEED_SORT_ORDER", "recent");
            UserPrefs.editor.commit();

            openMainScreen();

            return true;
        } else {

            // Signs out of Firebase and Facebook and clears the user preferences, so no provider
            // session remains while the login UI is shown.
            FirebaseAuth.getInstance().signOut();

            LoginManager.getInstance().logOut();
            UserPrefs.clearPreferences();

            // The label is set only while the splash is on screen; otherwise the earlier label is
            // kept.
            if (findViewById(R.id.splash_content).getVisibility() == View.VISIBLE) {
                loginEvent = "SPLASH_SCREEN";
            }

        }

        return false;
    }

    /**
     * Asks for six Facebook read permissions. The outcome arrives through onActivityResult and the
     * callback manager registered in onCreate.
     */
    public static void startFacebookLogin(AppLauncherActivity activity) {
        activity.loginEvent = "CLICK_FACEBOOK_LOGIN";
        FenrozaApp.logFacebookEvent(activity.getApplicationContext(), "Facebook Login");
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends", "email", "public_profile", "user_birthday", "user_likes",
                "user_location"));
    }

    public static void playShakeHandAnimation(AppLauncherActivity activity) {
        LottieAnimationView shakeHand = (LottieAnimationView) activity.findViewById(R.id.lottie_shake_hand);
        // Both runs share this listener, which maps the animated 0 to 1 value straight onto the
        // clip's progress instead of calling play.
        ValueAnimator.AnimatorUpdateListener progressListener =
                animation -> shakeHand.setProgress((Float) animation.getAnimatedValue());
        // Each run lasts one clip length, and each start delay counts from the end of the run
        // before it. With a 1500 ms clip, the first run goes from 1000 to 2500 ms and the second
        // from 5500 to 7000 ms.
        long duration = shakeHand.getDuration();

        // Plays the hand shake twice, each run delayed
        ValueAnimator firstShake = ValueAnimator.ofFloat(0f, 1f);
        firstShake.setStartDelay(1000);
        firstShake.setDuration(duration);
        firstShake.addUpdateListener(progressListener);

        ValueAnimator secondShake = ValueAnimator.ofFloat(0f, 1f);
        secondShake.setStartDelay(3000);
        secondShake.setDuration(duration);
        secondShake.addUpdateListener(progressListener);

        activity.shakeHandAnimator = new AnimatorSet();
        activity.shakeHandAnimator.playSequentially(firstShake, secondShake);
        activity.shakeHandAnimator.start();
    }

    /**
     * Slides the splash and login panes against each other. The value runs 0 to 1 when showing and
     * 1 to 0 when hiding, and the update listener gets it together with the splash height.
     */
    public final void showLoginScreen(boolean show) {

        final View splashContent = findViewById(R.id.splash_content);
        // Read once before the animation, so a layout change during the 500 ms slide does not
        // alter the distance.
        float tempTranslation = splashContent.getHeight();
        final View loginScreen = findViewById(R.id.login_screen);

        TextView textPhoneLogin = (TextView) loginScreen.findViewById(R.id.text_phone_login);
        TextView textFacbookLogin = (TextView) loginScreen.findViewById(R.id.text_facebook_login);
        TextView textGoogleLogin = (TextView) loginScreen.findViewById(R.id.text_google_login);

        // Each label gets the light sans-serif face and text parsed from an HTML string resource,
        // so markup in the resource is rendered.
        textPhoneLogin.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPhoneLogin.setText(Html.fromHtml(getString(R.string.text_phone_number_login)));
        textGoogleLogin.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textGoogleLogin.setText(Html.fromHtml(getString(R.string.text_google_login)));

        textFacbookLogin.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textFacbookLogin.setText(Html.fromHtml(getString(R.string.text_facebook_number_login)));

        textPhoneLogin.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        ValueAnimator transact = ValueAnimator.ofFloat(show ? 0 : 1, show ? 1 : 0).setDuration(500);
        // A tension of 1.2 takes the value slightly past its end point before it settles, giving a
        // small bounce.
        transact.setInterpolator(new OvershootInterpolator(1.2f));
        transact.addUpdateListener(new TranslationAnimatorUpdateListener(this, splashContent, tempTranslation, loginScreen));
        // The end listener receives the direction and both panes, so it can settle their final
        // state.
        transact.addListener(new ViewSwapAnimatorListener(this, show, loginScreen, splashContent));
        transact.start();
    }

    public final void sendFacebookToken(AccessToken token) {
        // The reply goes to FacebookTokenCallback, which is built with this activity.
        ApiClient.apiService.registerByFacebookToken(token.getToken().toString(),
                this.deviceManufacturer,
                this.deviceModel,
                this.appVersion,
                this.deviceId,
                new FacebookTokenCallback(this));
    }

    public final void setLoaderVisible(boolean isLoading) {
        // Looked up on every call; nothing happens when the current layout has no loader view.
        View loader = this.findViewById(R.id.fenroza_loader_view);

        if (loader != null) {
            if (isLoading) {
                loader.setVisibility(View.VISIBLE);
            } else {
                loader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static accessors let the listener and callback classes in app.login.callbacks reach this
     * activity's state and steps.
     */
    public static Handler getHandler(AppLauncherActivity activity) {
        return activity.mHandler;
    }

    public static int getPageLimit(AppLauncherActivity activity) {
        return activity.pageLimit;
    }

    public static ActivateAccountDialog getDeactivatedDialog(AppLauncherActivity activity) {
        return activity.deactivatedDialog;
    }

    public static void toggleLoader(AppLauncherActivity activity, boolean isLoading) {
        activity.setLoaderVisible(isLoading);
    }

    public static void toggleLoginScreen(AppLauncherActivity activity, boolean show) {
        activity.showLoginScreen(show);
    }

    public static void startSplashSlideshowOf(AppLauncherActivity activity) {
        activity.startSplashSlideshow();
    }

    public static boolean routeLoginState(AppLauncherActivity activity) {
        return activity.routeByLoginState();
    }

    public static void openMainScreenOf(AppLauncherActivity activity) {
        activity.openMainScreen();
    }

    public static void setOnlineStatusOf(AppLauncherActivity activity) {
        activity.setOnlineStatus();
    }

    /**
     * This method and registerFcmTokenOf do the same thing: both only register the FCM token.
     */
    public static void onSessionStarted(AppLauncherActivity activity) {
        activity.registerFcmToken();
    }

    public static void registerFcmTokenOf(AppLauncherActivity activity) {
        activity.registerFcmToken();
    }

    public static void handleFacebookToken(AppLauncherActivity activity, AccessToken token) {
        activity.sendFacebookToken(token);
    }

    /**
     * The code is passed through unchanged as the token argument of startInstagramLogin.
     */
    public static void sendLoginCode(AppLauncherActivity activity, String code) {
        startInstagramLogin(activity, code);
    }

    public static void launch(Context context) {
        // The plain intent carries no extras, so both fade-skipping extras read false in onCreate.
        context.startActivity(new Intent(context, AppLauncherActivity.class));
    }

    public static void startInstagramLogin(AppLauncherActivity activity, String accessToken) {
        // The loader is shown before the request and left to the callback to change.
        activity.setLoaderVisible(true);
        ApiClient.apiService.registerByInstagramToken(accessToken,
                activity.deviceManufacturer,
                activity.deviceModel,
                activity.appVersion,
                activity.deviceId,
                new InstagramTokenCallback(activity));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Reports the screen with the label the flow last set, which can be null.
        AppUtils.trackScreen(this, "LOGIN", loginEvent);
    }

    @Override
    public void onStart() {

        super.onStart();

        // The Facebook SDK is initialised on every start; onCreate and routeByLoginState also
        // initialise it.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch reaches the gesture detector, which calls onFling below. Its return value is
        // ignored, and the default handling still runs.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A fling that ends more than 50 px below where it started counts as a downward swipe. A
        // start y of 400 and end y of 470 gives 70 and counts; an upward swipe gives a negative
        // value. A null start event skips the check.
        if (e1 != null && e2 != null && (e2.getY() - e1.getY()) > 50) {
            if (findViewById(R.id.login_screen).getVisibility() == View.VISIBLE) {
                // onBackPressed then takes its first branch, so the swipe hides the login screen.
                onBackPressed();
                return true;
            }
        }

        return false;
    }


    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {

        // Back closes one layer at a time: the login screen first, then the alternate login
        // screen, then the intro screens.
        if (this.findViewById(R.id.login_screen).getVisibility() == View.VISIBLE) {
            showLoginScreen(false);
        } else if (this.findViewById(R.id.alt_login_screen).getVisibility() == View.VISIBLE) {

            // The alternate pane slides back over 500 ms, using the login screen's height as the
            // distance.
            final View loginScreen = findViewById(R.id.login_screen);
            float tempTranslation = loginScreen.getHeight();
            final View screenAlt = findViewById(R.id.alt_login_screen);

            ValueAnimator transact = ValueAnimator.ofFloat(1, 0).setDuration(500);
            transact.setInterpolator(new AccelerateDecelerateInterpolator());
            transact.addUpdateListener(new SlideTranslationUpdateListener(this, loginScreen, tempTranslation, screenAlt));
            transact.addListener(new VisibilityToggleAnimatorListener(this, false, screenAlt, loginScreen));
            transact.start();
        } else if (!this.isPeeScreenShown) {
            // Reached only when neither login pane is visible and isPeeScreenShown is false.
            AppUtils.trackAction("BACK_PRESSED_PEE_SCREEN");


            Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            // The first press shows the toast and sets the flag. A second press while the flag is
            // still set cancels the toast, moves the task back and finishes.
            if (this.isExitPending) {
                toast.cancel();
                moveTaskToBack(true);
                finish();
                return;
            }
            this.isExitPending = true;

            toast.show();
            // The runnable is posted on a new Handler for the main thread, not on mHandler.
            new Handler().postDelayed(new ResetTransitionFlagRunnable(this), 3000);
        } else if (this.isSwipeUpScreenShown) {

            // Reached only when isPeeScreenShown is true, since the branch above handles false. It
            // uses the same two-press exit with its own runnable.
            AppUtils.trackAction("BACK_PRESSED_SWIPE_UP_SCREEN");
            Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            if (this.isExitPending) {
                toast.cancel();
                moveTaskToBack(true);
                finish();
                return;
            }
            this.isExitPending = true;

            toast.show();
            new Handler().postDelayed(new ResetTransitionFlagRunnableAlt(this), 3000);
        } else {
            // With no pane or intro screen flagged, back sends the task to the background without
            // finishing the activity.
            moveTaskToBack(true);
        }
    }

}
