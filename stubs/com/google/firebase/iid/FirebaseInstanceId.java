// Stand-in for Firebase Instance ID (firebase-iid, not served by any registry here): makes an id
// and a push token for this install once and keeps them in the app's preferences, so the app
// sends the same token to its server until the data is cleared.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.android.gms.appid";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private final SecureRandom random = new SecureRandom();

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        final String token = getToken();
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public synchronized String getId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("|S|id", null);
        if (id == null) {
            id = randomString(11);
            prefs.edit().putString("|S|id", id).apply();
        }
        return id;
    }

    /**
     * The real client gets the token from the messaging servers and may give null until it
     * arrives; this one always returns a token at once, built locally from random characters, so
     * no push service knows it.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("|T|token", null);
        if (token == null) {
            token = getId() + ":APA91b" + randomString(134);
            prefs.edit().putString("|T|token", token).apply();
        }
        return token;
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String randomString(int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return out.toString();
    }
}
