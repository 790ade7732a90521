// Stand-in for the Firebase Realtime Database client (not served by any registry here): the
// log levels that FirebaseDatabase.setLogLevel takes.
package com.google.firebase.database;

public interface Logger {
    enum Level {
        DEBUG, INFO, WARN, ERROR, NONE
    }
}
