// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// unchecked exception that a failed call to the player service is rethrown as (the app imports it
// under this name).
package com.google.android.youtube.player.internal;

public final class q extends RuntimeException {
    public q(Throwable cause) {
        super(cause);
    }
}
