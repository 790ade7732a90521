package com.fenroza.app;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.session.UserPrefs;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in server that the app's base URLs point at, and waiting on the
 * main looper while the app's network calls come back from it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StandInServer server() {
        try {
            return StandInServer.start();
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
