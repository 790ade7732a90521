// Stand-in for Firebase Authentication (firebase-auth, not served by any registry here): the app
// signs in with its own server, and only signs out of Firebase here.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private int signOuts;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public void signOut() {
        synchronized (this) {
            signOuts++;
        }
        Log.d("FirebaseAuth", "Signing out, sign-out number " + signOuts);
    }
}
