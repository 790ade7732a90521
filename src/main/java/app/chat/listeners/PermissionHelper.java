/*
 * Runtime permission flow for choosing a profile picture. pendingCallback holds the request
 * awaiting a result; its proceed asks the system for storage and camera access under request code
 * 5, and the activity's result is routed to handlePermissionResult. On a grant the pending
 * callback opens the profile picture editor. On a refusal where no rationale should be shown, the
 * activity's trackSession is called. The pending callback is cleared after every result for that
 * request code.
 */
package app.chat.listeners;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class PermissionHelper {

    /**
     * Request code that links the system result back to this helper; proceed and
     * handlePermissionResult both use it.
     */
    private static final int RC_PERMISSIONS_PROFILE_PIC = 5;

    public static GrantableRequest pendingCallback;
    public static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public static void handlePermissionResult(final TabScreenActivity activity, int requestCode, int[] grantResults) {
        // Results for other request codes are left alone, and pendingCallback is kept.
        if(requestCode == RC_PERMISSIONS_PROFILE_PIC) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                if(pendingCallback != null) {
                    pendingCallback.grant();
                }
            }
            else {
                // This covers a denial where the system says no rationale should be shown for
                // these permissions.
                if(!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                    activity.trackSession();
                }
            }
            // Cleared whether the permissions were granted or denied, so a later result cannot
            // replay an old request.
            pendingCallback = null;
        }
    }

    public static final class PermissionRequestCallback implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive; grant and proceed
         * return silently once it has been collected.
         */
        public final WeakReference<TabScreenActivity> activityRef;
        public final int requestCode;
        public final List<String> permissions;

        /**
         * The tag argument is not stored.
         */
        public PermissionRequestCallback(final TabScreenActivity activity,
                                         int requestCode,
                                         List<String> permissions, PlaceholderTag tag) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        @Override
        public void grant() {
            TabScreenActivity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            // The request code and permission list held by this callback are handed to the editor.
            activity.openProfilePicEditor(requestCode, permissions);
        }

        @Override
        public void proceed() {
            TabScreenActivity activity = activityRef.get();
            if(activity == null) {
                return;
            }
            // Asks for the fixed storage and camera array rather than this callback's own
            // permission list, under the shared request code.
            ActivityCompat.requestPermissions(activity, PermissionHelper.permissions, RC_PERMISSIONS_PROFILE_PIC);
        }
    }
}
