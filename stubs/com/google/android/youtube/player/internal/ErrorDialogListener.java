// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): the
// button listener of the error dialog for a recoverable YouTubeInitializationResult; it starts the
// recovery intent for a result and closes the dialog (an obfuscated class in the real library,
// named here by what it does).
package com.google.android.youtube.player.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final Intent intent;
    private final int requestCode;

    public ErrorDialogListener(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
            dialog.dismiss();
        } catch (ActivityNotFoundException e) {
            Log.e("YouTubeAndroidPlayerAPI", "Can't perform resolution for YouTubeInitalizationError", e);
        }
    }
}
