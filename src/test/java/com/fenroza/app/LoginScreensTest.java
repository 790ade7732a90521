/*
 * Robolectric tests of what the launcher does before login and the screens it hands off to. Each
 * test changes one thing, either a value in the StandInServer's store or Robolectric's active
 * network, and then checks which screen opens or how that screen behaves. Store changes are made
 * under the store's lock and undone in finally blocks, so a failed assertion does not leave them
 * in place for the checks and tests that follow.
 */
package com.fenroza.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.ForceUpdateActivity;
import com.fenroza.app.features.login.NoConnectionActivity;
import com.fenroza.app.features.login.ReportIssueActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.callbacks.ServerMaintenanceActivity;
import server.StandInServer;

import static com.fenroza.app.LoginTest.launcher;
import static com.fenroza.app.LoginTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's checks and the screens it gives way to: maintenance, update, no connection, issues. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // splashSeen is static, so without this reset a value left by an earlier test could carry
        // into a new launcher.
        AppLauncherActivity.splashSeen = false;
    }

    /** Whether the activity has started a screen of the class (the screens started are read off). */
    static boolean started(android.app.Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes the oldest recorded start. The loop therefore
        // consumes starts up to and including the first match, drops any other screens before it,
        // and ends with false on an empty queue. Called inside waitFor, it keeps polling until the
        // screen appears.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void maintenanceAndVersionChecksGiveWayToTheirScreens() {
        AppTestSupport.loginAs("Asha");
        // The flag is written under the store's monitor, as every write to the store in these
        // tests is.
        synchronized (server.store) {
            server.store.configuration().addProperty("under_maintenance", true);
        }
        try {
            AppLauncherActivity launcher = launcher();
            assertTrue(AppTestSupport.waitFor(() -> started(launcher, ServerMaintenanceActivity.class)));
            ServerMaintenanceActivity maintenance = Robolectric.buildActivity(ServerMaintenanceActivity.class).setup().get();
            assertTrue(maintenance.messageView.getText().toString().startsWith("We're working hard"));
        } finally {
            // Cleared in finally, so a failed assertion above does not leave the server in
            // maintenance for the update checks below or for later tests.
            synchronized (server.store) {
                server.store.configuration().addProperty("under_maintenance", false);
            }
        }

        // Built on its own rather than from the launcher's intent; waitFor is used because the
        // title may only be filled in after setup returns.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> update.titleText.getText().toString().equals("Update required")));
        assertEquals("UPDATE NOW", update.updateNowButton.getText().toString());
        // The click starts an activity whose data string is the store listing for the app's
        // package id, read back from Robolectric's queue of started intents.
        update.updateNowButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.fenroza.app",
                shadowOf(update).getNextStartedActivity().getDataString());
    }

    @Test
    public void olderAppIsSentToTheUpdateScreen() {
        AppTestSupport.loginAs("Asha");
        int min;
        synchronized (server.store) {
            // The old minimum is saved so finally can restore it; with 264 in place the test
            // expects the launcher to route to ForceUpdateActivity.
            min = server.store.seed.get("min_app_version").getAsInt();
            server.store.seed.addProperty("min_app_version", 264);
        }
        try {
            AppLauncherActivity launcher = launcher();
            assertTrue(AppTestSupport.waitFor(() -> started(launcher, ForceUpdateActivity.class)));
        } finally {
            synchronized (server.store) {
                server.store.seed.addProperty("min_app_version", min);
            }
        }
    }

    @Test
    public void noConnectionRetryClosesOnlyOnceTheNetworkIsBack() {
        NoConnectionActivity offline = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) offline.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Robolectric's current network info is kept so it can be put back for the second click.
        android.net.NetworkInfo active = connectivity.getActiveNetworkInfo();
        // With no active network, retry must show the toast and leave the screen open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.findViewById(R.id.retry_btn).performClick();
        assertEquals("No Network connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(active);
        offline.findViewById(R.id.retry_btn).performClick();
        // Once a network is active again, the same click finishes the activity.
        assertTrue(offline.isFinishing());
    }

    @Test
    public void reportIssueFromTheLauncherSendsTheFeedback() {
        AppLauncherActivity launcher = launcher();
        launcher.findViewById(R.id.issues).performClick();
        ReportIssueActivity report = Robolectric.buildActivity(ReportIssueActivity.class,
                nextScreen(launcher, ReportIssueActivity.class)).setup().get();
        // Submit starts disabled; choosing the login-failed option and entering an email are what
        // enable it here.
        assertFalse(report.submitButton.isEnabled());

        report.loginFailedLayout.performClick();
        report.emailEditText.setText("asha@example.com");
        assertTrue(report.submitButton.isEnabled());
        report.submitButton.performClick();

        // Waiting for the confirmation view means the feedback row is checked only after the app
        // shows the submission as done.
        assertTrue(AppTestSupport.waitFor(() -> report.confirmView.getVisibility() == View.VISIBLE));
        synchronized (server.store) {
            String feedback = "";
            // The loop keeps whichever feedback value values() yields last, so with several rows
            // only that one is checked; an empty table leaves the empty string and fails the
            // assertion.
            for (JsonObject sent : server.store.table("feedback").values()) {
                feedback = sent.get("feedback").getAsString();
            }
            assertTrue(feedback.contains("asha@example.com") && feedback.contains("Existient user"));
        }
    }
}
