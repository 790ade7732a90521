// Stand-in for the Firebase Realtime Database client (not served by any registry here): one
// in-memory database for the app. The app names its database under several URLs; all of them
// reach this one tree, by path.
package com.google.firebase.database;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final String TAG = "FirebaseDatabase";
    private static final String DEFAULT_URL = "https://fenroza-app.firebaseio.com";
    private static FirebaseDatabase instance;

    final Repo repo = new Repo();
    private final String url;
    private boolean persistenceEnabled;
    private Logger.Level logLevel = Logger.Level.INFO;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(DEFAULT_URL);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The URL's path names the location; its host is taken to be this database. */
    public DatabaseReference getReferenceFromUrl(String url) {
        if (url == null) {
            throw new NullPointerException("Can't pass null for argument 'url' in FirebaseDatabase.getReferenceFromUrl()");
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        if (logLevel == Logger.Level.DEBUG) {
            Log.d(TAG, "reference " + url);
        }
        return getReference(uri.getPath() == null ? "" : uri.getPath());
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        this.persistenceEnabled = isEnabled;
    }

    public synchronized void setLogLevel(Logger.Level logLevel) {
        this.logLevel = logLevel;
    }

    public void goOnline() {
        repo.setConnected(true);
    }

    public void goOffline() {
        repo.setConnected(false);
    }

    String getUrl() {
        return url;
    }
}
