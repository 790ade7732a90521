package com.fenroza.app;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.session.UserPrefs;
import server.StandInServer;

import org.robolectric.RuntimeEnvironment;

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
                server.reset();
            }
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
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
}
