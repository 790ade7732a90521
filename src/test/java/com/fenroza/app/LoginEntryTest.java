package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.crashactivity.CustomCrashActivity;
import com.fenroza.app.features.deeplinking.DeepLinkRedirectionActivity;
import com.fenroza.app.features.location.AskLocationAccessActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.CollectReferralCodeActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.onboarding.FenrozaIntroActivity;
import com.fenroza.app.features.onboarding.LoaderActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.session.Prefs;
import app.session.UserPrefs;
import server.StandInServer;

import static com.fenroza.app.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways in that no screen of the app starts (links, the phone loader, the intro), each opened by
 * its manifest entry, the location prompt's refusals, and the crash screen that a crash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

    /**
     * Read under its own lock in the loader test, since the app sends requests from other threads.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // splashSeen is static, so a launcher from an earlier test in the same process could
        // otherwise leave it set.
        AppLauncherActivity.splashSeen = false;
    }

    /** The activity that Android picks for a link, started with it. */
    static Activity openLink(String link) {
        // The same VIEW intent with CATEGORY_BROWSABLE that a browser sends, so the manifest's
        // intent filters decide where it lands.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity with flags 0 asks Robolectric's package manager, which is filled from
        // the merged manifest.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // The link's routing is checked against the manifest before the redirect activity is
        // started directly with the same intent; setup() runs create, start and resume.
        assertEquals(DeepLinkRedirectionActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(DeepLinkRedirectionActivity.class, view).setup().get();
    }

    @Test
    public void linkOpensTheMeetupItNamesOrKeepsAReferralCodeBeforeOnboarding() {
        // A logged-in user, so the meetup link goes straight to the meetup rather than to login.
        AppTestSupport.loginAs("Asha");
        Activity meetup = openLink("https://app.example/meetup/42");
        Intent details = nextScreen(meetup, MeetupDetailsActivity.class);
        // The meetup id from the link path must appear somewhere in the details intent's URI form.
        assertTrue(details.toUri(0).contains("42"));
        assertTrue(meetup.isFinishing());

        // With onboarding cleared, a link whose only path segment is not a meetup path is kept as
        // a referral code in Prefs and the user is sent to the launcher.
        UserPrefs.editor.putBoolean("is_onboarded", false).commit();
        Activity referral = openLink("https://app.example/NORTH42");
        nextScreen(referral, AppLauncherActivity.class);
        assertEquals("NORTH42", Prefs.preferences.getString("KEY_REFERRAL_CODE", null));

        // A link without a path gives way to the launcher.
        nextScreen(openLink("https://app.example/"), AppLauncherActivity.class);
    }

    @Test
    public void aCrashOpensTheCrashScreenWithTheAppsOwlAndItsErrorDetailsForCorvia() throws Exception {
        // A running launcher, so the test can check that the crash handler finishes it.
        AppLauncherActivity launcher = LoginTest.launcher();
        // An exception left uncaught on a new thread goes to the default uncaught-exception
        // handler; the test expects that handler to start CustomCrashActivity.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join() waits until the thread has died, so the handler has run before the started
        // activity is read.
        crashing.join();

        // The crash screen is read from the application's shadow rather than the launcher's.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomCrashActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        UserPrefs.editor.putString("KEY_COMMUNITY_NAME", "Corvia").commit();
        CustomCrashActivity screen = Robolectric.buildActivity(CustomCrashActivity.class, crash).setup().get();
        // The image view's drawable shadow records which resource it was created from, so the
        // background image is checked by resource id.
        assertEquals(R.drawable.owl_and_wall, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.owl_wall_background_image))
                .getDrawable()).getCreatedFromResId());
        assertTrue(screen.findViewById(R.id.linearlayout_restart_action).hasOnClickListeners());
        // Tapping "see error" shows a dialog; its standard message view must hold the exception
        // text "boom".
        screen.findViewById(R.id.textview_see_error_app).performClick();
        android.app.Dialog details = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(android.R.id.message)).getText().toString().contains("boom"));
    }

    @Test
    public void phoneLoaderSignsUpTheAccountOrAsksForACommunityCode() throws Exception {
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // The loader starts Account Kit for a result as soon as it is created.
        ShadowActivity.IntentForResult accountKit = shadowOf(loader).getNextStartedActivityForResult();
        // Robolectric records a for-result start in both of the shadow's queues, so the plain
        // queue is popped too and a later nextScreen does not meet Account Kit.
        shadowOf(loader).getNextStartedActivity();
        assertEquals("com.facebook.accountkit.ui.AccountKitActivity", accountKit.intent.getComponent().getClassName());
        // Account Kit hands back the account the user verified, as AccountKitLoginCallback passes it on.
        LoaderActivity.verifyOtp(loader, "+15550002", "+15550002");
        // When the second number matches the first, the server accepts the account: the loader
        // opens the welcome screen and a login is stored.
        nextScreen(loader, WelcomeScreenActivity.class);
        assertTrue(UserPrefs.isLoggedIn());

        // A number the server refuses goes to the community code screen, which tries again.
        LoaderActivity refused = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        shadowOf(refused).getNextStartedActivity();
        // An empty second argument makes the server refuse the number, so the user goes to the
        // community code screen.
        LoaderActivity.verifyOtp(refused, "+15550003", "");
        Intent codeIntent = nextScreen(refused, CollectReferralCodeActivity.class);
        // Written after the intent is taken but before the screen is built, so the screen can
        // prefill its field from Prefs.
        Prefs.editor.putString("KEY_REFERRAL_CODE", "NORTH42").commit();
        CollectReferralCodeActivity code = Robolectric.buildActivity(CollectReferralCodeActivity.class, codeIntent).setup().get();
        assertEquals("NORTH42", code.referralEditText.getText().toString());
        // The field's input rule drops the hyphen: "ab-1" becomes "ab1".
        code.referralEditText.setText("ab-1");
        assertEquals("ab1", code.referralEditText.getText().toString());
        code.nextAction.performClick();
        // The loader shows while the request is out; once the server's refusal gives the "Wrong
        // Invite Code" toast, the next arrow is back.
        assertEquals(View.VISIBLE, code.nextLoader.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> "Wrong Invite Code".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, code.nextImage.getVisibility());
        // The request list is read under the server's lock because the request was sent on another
        // thread; the register call must carry the filtered code.
        synchronized (server) {
            assertTrue(server.requests.stream().anyMatch(sent -> sent.startsWith("/register-by-account-kit/")
                    && sent.contains("referral_code=ab1")));
        }

        // Cancelling Account Kit closes the loader.
        LoaderActivity cancelled = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // Answering the Account Kit intent with RESULT_CANCELED is enough to finish the loader.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void googleOptionIsIgnoredWhilePlayServicesCannotConnect() {
        // The host has no Play services: the launcher's client fails to connect and the tap on the
        // sheet's Google option does nothing, as on such a device.
        AppLauncherActivity launcher = LoginTest.launcher();
        // One second of idling gives the client's connection attempt time to fail.
        AppTestSupport.idle(1000);
        assertFalse(launcher.googleApiClient.isConnected());
        launcher.findViewById(R.id.linear_layout_google_login).performClick();
        // Nothing is started for a result and loginEvent stays unset after the tap.
        assertEquals(null, shadowOf(launcher).getNextStartedActivityForResult());
        assertFalse("CLICK_GOOGLE_LOGIN".equals(launcher.loginEvent));
    }

    @Test
    public void introFadesInItsMessagesAndOpensTheTabs() {
        // A small login payload with the first name and two thresholds; saveLoginData stores it as
        // a login response would.
        com.google.gson.JsonObject user = new com.google.gson.JsonObject();
        user.addProperty("first_name", "Asha");
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        com.google.gson.JsonObject login = new com.google.gson.JsonObject();
        login.add("user", user);
        UserPrefs.saveLoginData(login);
        FenrozaIntroActivity intro = Robolectric.buildActivity(FenrozaIntroActivity.class).setup().get();
        assertEquals("Welcome to Communities, Asha", intro.welcomeTextView.getText().toString());
        // Five seconds of idling let the delayed fade-ins run, so the third message and the share
        // prompt are both shown.
        AppTestSupport.idle(5000);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.welcome_msg_3).getVisibility());
        assertEquals(View.VISIBLE, intro.shareSomethingLayout.getVisibility());
        intro.shareSomethingLayout.performClick();
        // The tab screen is opened on tab 0; the default of -1 would show that the extra is
        // missing.
        assertEquals(0, nextScreen(intro, TabScreenActivity.class).getIntExtra("keyWhichTab", -1));
    }

    @Test
    public void locationPromptAsksForThePermissionAndMovesOnOnceGranted() {
        // The prompt is created with a first name stored and the welcome screen marked as seen.
        UserPrefs.editor.putString("first_name", "Asha").putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true).commit();
        AskLocationAccessActivity ask = Robolectric.buildActivity(AskLocationAccessActivity.class).setup().get();
        assertEquals("GRANT PERMISSION", ask.tvCtaActionMessage.getText().toString());
        // The permissions the prompt asked for on start; they serve as the keys of the simulated
        // answer.
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));

        // Refused for good: the prompt sends the user to the app's settings.
        int[] refused = new int[asked.length];
        // Every requested permission denied, which switches the call to action to the settings
        // page.
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(0, asked, refused);
        assertEquals("GO TO SETTINGS", ask.tvCtaActionMessage.getText().toString());
        ask.lytCtaContainer.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(ask).getNextStartedActivityForResult();
        // Popped for the same reason as in the loader test: a for-result start is in both queues.
        shadowOf(ask).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // GPS is turned on and the permissions are granted before coming back from settings. The
        // prompt then moves on even though settings returns RESULT_CANCELED.
        shadowOf((android.location.LocationManager) ask.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(ask.getApplication()).grantPermissions(asked);
        shadowOf(ask).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The user is not onboarded yet, so the next step is the profile picture.
        nextScreen(ask, com.fenroza.app.features.onboarding.GetOnboardingProfilePicture.class);

        // An onboarded user moves on to the tabs once the location comes in.
        UserPrefs.editor.putBoolean("is_onboarded", true).commit();
        // The location event is handed in directly; with is_onboarded now true, the prompt goes to
        // the tabs.
        ask.locationAccessGranted(new app.api.model.LocationRefreshEvent());
        nextScreen(ask, TabScreenActivity.class);
    }
}
