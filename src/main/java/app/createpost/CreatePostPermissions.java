/*
 * Handles permission results for CreatePostRecoActivity's image picking, asking for storage and
 * camera under request code 3. The GrantableRequest in the static pendingCallback is granted when
 * verifyPermissions accepts the results. A denial for which no rationale would be shown opens the
 * picker directly, and every code-3 result clears pendingCallback. PermissionCallback is such a
 * request: grant opens the picker and proceed asks again with code 3.
 */
package app.createpost;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class CreatePostPermissions {

    /**
     * Requested together and checked together when deciding whether a rationale would be shown.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Static, so it is shared across activity instances; it holds the request waiting on a result.
     */
    public static GrantableRequest pendingCallback;

    public static void onRequestPermissionsResult(
            final CreatePostRecoActivity activity,
            final int requestCode,
            final int[] grantResults) {
        // Results for other codes are ignored and leave pendingCallback untouched.
        if (requestCode != 3) return;

        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingCallback != null) {
                pendingCallback.grant();
            }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.openImagePicker();
        }
        pendingCallback = null;
    }

    static final class PermissionCallback implements GrantableRequest {

        /**
         * Held weakly so a stored callback does not keep the activity alive; once the activity is
         * gone, grant and proceed do nothing.
         */
        public final WeakReference<CreatePostRecoActivity> activityRef;
        public final int requestCode;
        public final List<String> pendingPermissions;

        public PermissionCallback(final CreatePostRecoActivity activity, final int requestCode, final List<String> permissions, PlaceholderArgs args) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            // The list is kept as given.
            pendingPermissions = permissions;
        }

        /**
         * Passes the granted request on to the activity.
         */
        @Override
        public void grant() {
            CreatePostRecoActivity activity = activityRef.get();
            if (activity == null) return;
            activity.openImagePicker();
        }

        /**
         * Asks for the permissions again.
         */
        @Override
        public void proceed() {
            CreatePostRecoActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, 3);
        }
    }
}
