// Stand-in for the Firebase Realtime Database client (not served by any registry here): the
// placeholder that the in-memory tree replaces with the write time.
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP;

    static {
        Map<String, String> placeholder = new HashMap<>();
        placeholder.put(".sv", "timestamp");
        TIMESTAMP = Collections.unmodifiableMap(placeholder);
    }
}
