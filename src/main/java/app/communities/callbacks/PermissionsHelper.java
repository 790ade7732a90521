/*
 * Holds the permissions the create-community screen needs, storage read and camera, plus a request
 * type that can resume a permission request. PermissionCallback holds the activity only through a
 * weak reference, so grant and proceed do nothing once the activity has been collected.
 */
package app.communities.callbacks;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.communities.CreateCommunityActivity;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PermissionsHelper {
    public static final String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    /**
     * Permission callback
     */

    public static GrantableRequest callback;

    public static final class PermissionCallback implements GrantableRequest {
        public final WeakReference<CreateCommunityActivity> activityReference;
        public final int requestCode;
        public final List<String> permissions;

        public PermissionCallback(CreateCommunityActivity activity, int requestCode, List<String> permissions, ConstructorMarker marker) {
            this.activityReference = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        @Override
        public void grant() {
            CreateCommunityActivity activity = this.activityReference.get();
            if (activity == null) return;
            activity.onPermissionsGranted(this.requestCode, this.permissions);
        }

        @Override
        public void proceed() {
            CreateCommunityActivity activity = this.activityReference.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, PermissionsHelper.permissions, 2);
        }
    }
}
