/*
 * Failure handler for a Google Play services task that builds a "Failed: " message from the
 * exception's localized text.
 */
package app.api;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorLogListener implements OnFailureListener {
    @Override public void onFailure(@NonNull Exception exception) {
        new StringBuilder().append("Failed: ").append(exception.getLocalizedMessage()).toString();
    }
}
