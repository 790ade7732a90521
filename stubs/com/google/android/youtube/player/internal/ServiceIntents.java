// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// intents that let the user install, update or enable the YouTube app that provides the player
// service (an obfuscated helper in the real library, named here by what it does).
package com.google.android.youtube.player.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class ServiceIntents {
    /** Package of the YouTube app, which provides the player service. */
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private ServiceIntents() {
    }

    public static String getServicePackageName(Context context) {
        return YOUTUBE_PACKAGE;
    }

    /** Opens the store page of the package, to install or update it. */
    public static Intent marketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details").buildUpon()
                .appendQueryParameter("id", packageName).build());
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    /** Opens the system settings page of the package, where a disabled app is enabled. */
    public static Intent appSettingsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }
}
