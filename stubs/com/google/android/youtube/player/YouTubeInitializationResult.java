// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): why
// a player could not be made. The stand-in service reports the first three below; the rest stand
// for outcomes of the real service.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED,
    SERVICE_DISABLED,
    INTERNAL_ERROR;

    /** The user can fix these by installing, updating or enabling the YouTube app. */
    public boolean isUserRecoverableError() {
        switch (this) {
            case SERVICE_MISSING:
            case SERVICE_VERSION_UPDATE_REQUIRED:
            case SERVICE_DISABLED:
                return true;
            default:
                return false;
        }
    }
}
