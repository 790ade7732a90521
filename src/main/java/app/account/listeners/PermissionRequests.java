/*
 * Holds the storage and camera permissions UserAccountActivity needs, plus a shared static slot
 * for a pending GrantableRequest. The nested callback keeps the activity only weakly. grant()
 * forwards the stored request code and permission list to the activity, and proceed() asks the
 * system for the shared permission array. Both do nothing if the activity has already been
 * collected.
 */
package app.account.listeners;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.account.UserAccountActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;

/**
 * Permission Requests for {@link UserAccountActivity}
 *
 */
public final class PermissionRequests {

    /**
     * The two permissions asked for in every proceed() call, whatever list the callback was built
     * with.
     */
    public static final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Static and mutable, so one pending request is shared by all callers until it is replaced.
     */
    public static GrantableRequest permissionCallback;

    public static final class PermissionRequestCallback implements GrantableRequest {
        public final WeakReference<UserAccountActivity> activityRef;
        public final int requestCode;
        public final List<String> permissionList;

        public PermissionRequestCallback(UserAccountActivity activity, int requestCode, List<String> permissions, PermissionRequestPlaceholder placeHolder) {
            // A weak reference does not keep the activity alive, so a destroyed screen can be
            // collected while a request is pending.
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.permissionList = permissions;
        }

        @Override
        public void grant() {
            UserAccountActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onPermissionsGranted(requestCode, permissionList);
        }

        @Override
        public void proceed() {
            UserAccountActivity activity = activityRef.get();
            if (activity == null) return;
            // Uses the static array and request code 6 rather than the stored list and code. The
            // system reports the outcome to the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, 6);
        }

        @Override
        public void cancel() {
        }
    }
}
