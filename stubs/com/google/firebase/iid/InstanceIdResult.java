// Stand-in for Firebase Instance ID (firebase-iid, not served by any registry here): the id and
// push token of this app install.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
