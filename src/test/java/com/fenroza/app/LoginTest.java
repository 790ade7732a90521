/*
 * Robolectric tests that press each login button on AppLauncherActivity and then play the sign-in
 * provider's part. They build the provider's result and deliver it with Robolectric's
 * receiveResult, so the app's own result handling runs. Each result reaches the StandInServer,
 * whose stored users and received paths are checked along with UserPrefs and the next screen
 * started. launcher() and nextScreen() are also used by LoginScreensTest. nextScreen() consumes
 * Robolectric's queue of started activities, which is why the tests first drain the copy that a
 * start-for-result also leaves in that queue.
 */
package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import app.session.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every way in from the launcher's login sheet. The sign-in services are played by the test: each
 * hands the app's own result path a token for the account the user entered, as the service would.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Reset because the field is static and would otherwise carry state from an earlier test.
        AppLauncherActivity.splashSeen = false;
    }

    static AppLauncherActivity launcher() {
        // setup() runs the activity through create, start, resume and visible, so its views and
        // click listeners exist once this returns.
        return Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
    }

    /** Waits until the activity starts the next screen, and returns its intent. */
    static Intent nextScreen(Activity activity, Class<?> expected) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the intent it polled back out.
        Intent[] next = new Intent[1];
        // Each poll removes the oldest start, so this checks the first screen started since the
        // last drain. Unlike LoginScreensTest.started(), it does not search for the expected
        // class, and an unexpected first screen fails the assertion.
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static JsonObject storedUser(StandInServer server, String account) {
        // Linear scan for an exact account match, such as a provider prefix plus token in the
        // tests below; users without an account field are skipped, and no match returns null.
        for (JsonObject user : server.store.users.values()) {
            if (user.has("account") && user.get("account").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void facebookLoginOfAReturningUserOpensTheTabs() throws Exception {
        JsonObject known = new JsonObject();
        known.addProperty("account", "facebook:asha-fb");
        known.addProperty("first_name", "Asha");
        known.addProperty("is_onboarded", true);
        synchronized (server.store) {
            // addUser gives this object its id, which is read back at the end as the id the app
            // should have stored.
            server.store.addUser(known);
        }
        AppLauncherActivity launcher = launcher();
        launcher.findViewById(R.id.fb_login_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(launcher).getNextStartedActivityForResult();
        // The start for result is also recorded in the plain started queue; draining it here keeps
        // nextScreen below from seeing the login screen.
        shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // Facebook's answer: a token result for the request the login screen was opened with.
        Bundle requestBundle = login.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        // The result has to answer the same request object the login screen was opened with.
        Object request = requestBundle.getParcelable("request");
        // The token is issued for the app id from the app's own resources, with the email
        // permission, and expires an hour (3600000 ms) from now.
        AccessToken token = new AccessToken("asha-fb", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), "10",
                Collections.singleton("email"), null, AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // createTokenResult is not public, so it is reached by reflection with setAccessible, and
        // the parcelable it returns is placed in the result extra.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, token));
        // Delivers RESULT_OK with that data to the launcher's onActivityResult for the login
        // intent, the path a real answer would take.
        shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_OK, data);

        // A user already marked onboarded goes straight to the tabs, and the wait also covers the
        // server round trip.
        nextScreen(launcher, TabScreenActivity.class);
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(known.get("id").getAsString(), UserPrefs.getUserId());
        // The version report is sent after login, so it is polled for rather than checked once.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/set_android_app_version/")));
    }

    /**
     * The shadow below replaces two methods of the Play services class zaaw for this test only.
     */
    @Test
    @Config(shadows = ConnectedPlayServices.class)
    public void googleSignInOfANewUserStartsOnboarding() {
        AppLauncherActivity launcher = launcher();
        launcher.findViewById(R.id.linear_layout_google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).getNextStartedActivity();
        // The request code and action pin down which sign-in intent the launcher sent; the
        // plain-queue copy was drained on the line before, as in the Facebook test.
        assertEquals(9001, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // Google's answer: the signed-in account of the user who picked it.
        Intent data = new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        try {
            // The account is built from JSON by GoogleSignInAccount's factory; its tokenId is what
            // appears in the stored account checked below.
            data.putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"tokenId\":\"ravi-google\",\"expirationTime\":0,"
                    + "\"obfuscatedIdentifier\":\"ravi\",\"grantedScopes\":[]}"));
        } catch (org.json.JSONException e) {
            // The checked JSON exception is rethrown unchecked, so the test method needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, data);

        // A user the server did not know goes to the welcome screen, and storedUser finds the
        // account made from the provider name and token.
        nextScreen(launcher, WelcomeScreenActivity.class);
        assertNotNull(storedUser(server, "google:ravi-google"));
        assertTrue(UserPrefs.isLoggedIn());
    }

    /**
     * Play services as a phone has them: the launcher's sign-in client is connected, and signing out
     * of Google (which the app does before each sign-in) has nothing to undo on this test device.
     */
    @Implements(className = "com.google.android.gms.common.api.internal.zaaw", isInAndroidSdk = false)
    public static class ConnectedPlayServices {
        /**
         * Makes the sign-in client report itself connected.
         */
        @Implementation
        protected boolean isConnected() {
            return true;
        }

        /**
         * Returns the call as given without running it.
         */
        @Implementation
        protected <T extends BaseImplementation.ApiMethodImpl<?, ?>> T execute(T call) {
            return call;
        }
    }

    @Test
    public void instagramLoginTakesTheTokenOfTheRedirect() {
        AppLauncherActivity launcher = launcher();
        launcher.findViewById(R.id.alt_insta_login_button).performClick();
        // The click opens the Instagram login dialog; handleRedirect then acts as the page
        // reaching the redirect URI with the token in the fragment.
        assertTrue(launcher.instagramLogin.isShowing());

        launcher.instagramLogin.handleRedirect(launcher.instagramLogin.redirectUri + "#access_token=mira-insta");

        // A token redirect closes the dialog, and the token becomes part of the new user's stored
        // account.
        assertFalse(launcher.instagramLogin.isShowing());
        nextScreen(launcher, WelcomeScreenActivity.class);
        assertNotNull(storedUser(server, "instagram:mira-insta"));
    }

    /**
     * Signs up or in by phone from the launcher's sheet, with Account Kit's answer for the number the
     * user verified, and opens the screen that the app starts next.
     */
    static <T extends Activity> T phoneSignIn(String phone, Class<T> first) throws Exception {
        AppLauncherActivity launcher = launcher();
        launcher.findViewById(R.id.linear_layout_phone_number_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).getNextStartedActivity();
        // Also checks, as they print in order, the notification channels the launcher configured
        // for Account Kit.
        assertEquals("com.facebook.accountkit.ui.AccountKitActivity", login.intent.getComponent().getClassName());
        com.facebook.accountkit.ui.AccountKitConfiguration config = login.intent.getParcelableExtra(com.facebook.accountkit.ui.AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        assertEquals("[FACEBOOK, VOICE_CALLBACK]", config.getNotificationChannels().toString());
        // The phone string is passed as the Account Kit access token in the result.
        shadowOf(launcher).receiveResult(login.intent, Activity.RESULT_OK, accountKitResult(phone));
        // The next screen is built from the intent the launcher started, so the caller gets it set
        // up with its extras.
        return Robolectric.buildActivity(first, nextScreen(launcher, first)).setup().get();
    }

    /** Account Kit's answer for the phone number the user verified. */
    static Intent accountKitResult(String token) throws Exception {
        com.facebook.accountkit.AccessToken accessToken = new com.facebook.accountkit.AccessToken(token, "1", "app", 0, new Date());
        // The result object is made through the first public constructor, called reflectively with
        // the token, nulls, 0L and false for the remaining arguments.
        java.lang.reflect.Constructor<?> constructor = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl").getConstructors()[0];
        constructor.setAccessible(true);
        Object result = constructor.newInstance(accessToken, null, null, 0L, null, false);
        return new Intent().putExtra("account_kit_log_in_result", (android.os.Parcelable) result);
    }

    @Test
    public void refusedOrCancelledSignInsKeepTheUserOnTheSheet() {
        AppLauncherActivity launcher = launcher();
        // An Instagram error redirect never reaches the server.
        launcher.findViewById(R.id.alt_insta_login_button).performClick();
        // The error comes as a query rather than a fragment token, so the launcher records its
        // error event and nothing is posted to the register endpoint.
        launcher.instagramLogin.handleRedirect(launcher.instagramLogin.redirectUri + "?error=access_denied");
        assertEquals("INSTA_LOGIN_ERROR", launcher.loginEvent);
        assertFalse(server.received("/register-by-token/instagram"));

        // The server refuses an empty token: the loader goes and nobody is logged in.
        AppLauncherActivity.startInstagramLogin(launcher, "");
        // The loader being hidden marks the request as finished; the user stays logged out and the
        // launcher stays open.
        assertTrue(AppTestSupport.waitFor(() -> launcher.findViewById(R.id.fenroza_loader_view).getVisibility() == View.GONE));
        assertFalse(UserPrefs.isLoggedIn());
        assertFalse(launcher.isFinishing());
    }
}
