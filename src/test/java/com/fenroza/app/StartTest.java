package com.fenroza.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.crashactivity.CustomCrashActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // splashSeen is static, so it is reset here and each test sees the splash as if for the
        // first time, whatever an earlier test left in it.
        AppLauncherActivity.splashSeen = false;
    }

    @Test
    public void startSetsUpTheAppAndShowsTheLoginOptionsToALoggedOutUser() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FenrozaApp);
        assertEquals(CustomCrashActivity.class, CustomActivityOnCrash.getConfig().getErrorActivityClass());

        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        // The entry content fades in, then the splash content with its "get started" action shows.
        AppTestSupport.waitFor(() -> launcher.findViewById(R.id.splash_content).getVisibility() == View.VISIBLE);
        // Starting the launcher also asks the server for the topic cache.
        assertTrue(AppTestSupport.waitFor(() -> server.received("/cache_topics/")));

        // This view serves as the get-started action that leads to the login options.
        launcher.findViewById(R.id.animation_view_3).performClick();
        AppTestSupport.idle(1000);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.login_screen).getVisibility());
        assertEquals("Continue with Facebook",
                ((TextView) launcher.findViewById(R.id.text_facebook_login)).getText().toString());
    }

    @Test
    public void loggedInUserIsRoutedOnFromTheSplash() {
        AppTestSupport.loginAs("Asha");

        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();

        // The launcher finishes itself once it has started the next screen.
        assertTrue(AppTestSupport.waitFor(() -> launcher.isFinishing()));
        // The next started activity shows where the launcher routed the logged-in user.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TabScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
