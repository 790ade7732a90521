package com.fenroza.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectDobActivity;
import com.fenroza.app.features.onboarding.CollectGenderActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectNameActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.fenroza.app.features.onboarding.ContactSyncActivity;
import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;
import com.fenroza.app.features.onboarding.WelcomeBackActivity;
import com.fenroza.app.features.onboarding.WelcomeScreenActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.login.callbacks.LaunchRouter;
import app.session.UserPrefs;
import server.StandInServer;

import static com.fenroza.app.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The onboarding screens in the order the app sends a new user through them. */
@RunWith(RobolectricTestRunner.class)
public class LoginOnboardingTest {

    private StandInServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppLauncherActivity.splashSeen = false;
        user = new JsonObject();
        user.addProperty("is_onboarded", false);
        user.addProperty("user_match_threshold_1", 0.4);
        user.addProperty("user_match_threshold_2", 0.7);
        String cookie;
        synchronized (server.store) {
            server.store.addUser(user);
            cookie = server.store.startSession(user.get("id").getAsString());
        }
        JsonObject login = new JsonObject();
        login.add("user", user.deepCopy());
        UserPrefs.saveLoginData(login);
        UserPrefs.editor.putString("cookie_key", cookie).putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", true).commit();
        UserPrefs.setLoggedIn(true);
    }

    /** Opens the screen that the router sends the user to now, after the given screen. */
    static <T extends Activity> T open(Class<T> screen, android.content.Context from) {
        Intent intent = LaunchRouter.getNextIntent(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    String stored(String field) {
        synchronized (server.store) {
            return user.has(field) ? user.get(field).getAsString() : null;
        }
    }

    @Test
    public void welcomeScreensGreetAndMoveOn() {
        UserPrefs.editor.putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false).commit();
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class,
                LaunchRouter.getRedirectIntent(RuntimeEnvironment.getApplication())).setup().get();
        welcome.nextAction.performClick();
        nextScreen(welcome, CollectNameActivity.class);

        UserPrefs.editor.putString("first_name", "aSHA").putBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false).commit();
        WelcomeBackActivity back = Robolectric.buildActivity(WelcomeBackActivity.class,
                LaunchRouter.getRedirectIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("Hi Asha", back.userNameView.getText().toString());
        back.nextAction.performClick();
        nextScreen(back, CollectGenderActivity.class);
    }

    @Test
    public void nameNeedsThreeLettersAndIsSaved() {
        CollectNameActivity name = open(CollectNameActivity.class, RuntimeEnvironment.getApplication());
        name.editFirstName.setText("Al");
        name.lytNext.performClick();
        assertEquals("First name need to be at least 3 characters long.", ShadowToast.getTextOfLatestToast());

        name.editFirstName.setText("Asha2");
        assertEquals("", name.editFirstName.getText().toString());
        name.editFirstName.setText("Asha");
        name.editLastName.setText("Rao");
        name.lytNext.performClick();
        nextScreen(name, CollectGenderActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "Asha".equals(stored("first_name"))));
        assertEquals("Rao", stored("last_name"));
    }

    @Test
    public void genderIsChosenAndSaved() {
        UserPrefs.editor.putString("first_name", "Asha").commit();
        CollectGenderActivity gender = open(CollectGenderActivity.class, RuntimeEnvironment.getApplication());
        gender.lytNext.performClick();
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());

        gender.femaleLL.performClick();
        gender.lytNext.performClick();
        nextScreen(gender, CollectDobActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> "female".equals(stored("gender"))));
    }

    @Test
    public void birthdayIsPickedAndSaved() {
        UserPrefs.editor.putString("first_name", "Asha").putString("gender", "female").commit();
        CollectDobActivity dob = open(CollectDobActivity.class, RuntimeEnvironment.getApplication());
        assertTrue(!dob.lytNext.isEnabled());
        dob.datePicker.setDate(1995, 4, 10);
        dob.lytNext.performClick();
        nextScreen(dob, CollectHomeTownActivity.class);
        assertEquals("1995-5-10", UserPrefs.prefs.getString("birthday", ""));
        assertTrue(AppTestSupport.waitFor(() -> "1995-5-10".equals(stored("birthday"))));
    }

    @Test
    public void contactSyncCanBeSkipped() {
        UserPrefs.editor.putString("first_name", "Asha").putString("gender", "female").putString("birthday", "1995-5-10")
                .putString("hometown_name", "Springfield").putString("workplace", "Acme").putString("area_name", "Park Road").commit();
        app.session.Prefs.editor.remove("KEY_CONTACTS_SYNC_PERMSSION_GRANTED").commit();
        ContactSyncActivity sync = open(ContactSyncActivity.class, RuntimeEnvironment.getApplication());
        sync.tvSkip.performClick();
        nextScreen(sync, GetOnboardingProfilePicture.class);
        assertEquals(122, app.session.Prefs.preferences.getInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 0));
    }
}
