package com.fenroza.app;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.model.LocationRequestedEvent;
import app.session.UserPrefs;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.search.SearchActivity;
import server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server that the app's base URLs point at, and waiting on the
 * main looper while the app's network calls come back from it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    private static Application testApplication;

    /** The stand-in server, emptied at the start of each test (each test has a new application). */
    public static StandInServer server() {
        try {
            StandInServer server = StandInServer.start();
            if (testApplication != RuntimeEnvironment.getApplication()) {
                testApplication = RuntimeEnvironment.getApplication();
                dropLeftovers();
                server.reset();
                // The Firebase stand-in is one database for the JVM: each test starts on an empty one, with no
                // listeners or onDisconnect writes left by an earlier test's users.
                java.lang.reflect.Field repo = FirebaseDatabase.class.getDeclaredField("repo");
                java.lang.reflect.Constructor<?> empty = repo.getType().getDeclaredConstructor();
                repo.setAccessible(true);
                empty.setAccessible(true);
                repo.set(FirebaseDatabase.getInstance(), empty.newInstance());
            }
            return server;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the answers to this test's last requests land while its app still runs (for a test's @After). */
    public static void settle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers to a test's last requests can still reach the main looper after its checks: let them land
     * while its app still runs (TestFenrozaApp.onTerminate), and again before the next test starts, where
     * they would run against finished screens; drop what they throw. An answer can send the next request,
     * so this goes on until a pause passes with no new request.
     */
    static void dropLeftovers() {
        StandInServer server;
        try {
            server = StandInServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int seen;
        int rounds = 0;
        do {
            synchronized (server) {
                seen = server.requests.size();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (int i = 0; i < 20; i++) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                } catch (RuntimeException leftover) {
                    // thrown by a finished test's screen
                }
            }
        } while (requestCount(server) != seen && ++rounds < 10);
    }

    private static int requestCount(StandInServer server) {
        synchronized (server) {
            return server.requests.size();
        }
    }

    /**
     * A returning, onboarded user known to the stand-in server, logged in on this device the way the
     * app's login callbacks leave it: user data saved, session cookie stored, logged-in flag set.
     */
    public static JsonObject loginAs(String firstName) {
        StandInServer server = server();
        JsonObject user = new JsonObject();
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", "Test");
        user.addProperty("gender", "female");
        user.addProperty("is_onboarded", true);
        user.addProperty("character_limit_post", 500);
        user.addProperty("character_limit_post_comment", 300);
        user.addProperty("user_match_threshold_1", 0.5);
        user.addProperty("user_match_threshold_2", 0.8);
        for (String field : new String[]{"username", "location", "profile_picture", "type", "area"}) {
            user.addProperty(field, "");
        }
        user.addProperty("age", 27);
        String cookie;
        synchronized (server.store) {
            server.store.addUser(user);
            cookie = server.store.startSession(user.get("id").getAsString());
        }
        JsonObject login = new JsonObject();
        login.addProperty("status", "PASS");
        login.add("user", user);
        UserPrefs.saveLoginData(login);
        UserPrefs.editor.putString("cookie_key", cookie).commit();
        UserPrefs.setLoggedIn(true);
        return user;
    }

    /** Runs the main looper, letting its clock move on, until the condition holds (or 10 s pass). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the location picker that the intent names and picks "Corner Cafe" by searching "cafe".
     * Play services' fused location has no stand-in here, so the picker gets the last fix the app
     * saved, as the app's location save announces it.
     */
    public static LocationPickerActivity pickCornerCafe(Intent toPicker) {
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, toPicker).setup().get();
        UserPrefs.editor.putFloat("latitude", 12.97f).putFloat("longitude", 77.59f).commit();
        FenrozaApp.eventBus.post(new LocationRequestedEvent());
        idle(500);
        picker.findViewById(R.id.header_search).performClick();
        ((TextView) picker.findViewById(R.id.search_view)).setText("cafe");
        ListView suggestions = picker.findViewById(R.id.listview_location_auto_suggest);
        assertTrue(waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1));
        suggestions.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> "Corner Cafe".equals(((TextView) picker.findViewById(R.id.selected_place)).getText().toString())));
        return picker;
    }

    /** Taps the header's menu button and draws the screen frame by frame while the side pane slides in. */
    public static void openSidePane(SearchActivity search) {
        search.findViewById(R.id.hamburger_main).performClick();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            idle(20);
            search.getWindow().getDecorView().draw(canvas);
        }
    }
}
