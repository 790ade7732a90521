/*
 * Coordinates the camera and storage permission request for GetOnboardingProfilePicture.
 * PhotoPermissionRequest asks for the permissions with request code 4. The result comes back
 * through handleRequestPermissionsResult, which resumes the request held in the static
 * pendingRequest when permission is granted and then clears that field.
 */
package app.onboarding.listeners;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

// Handles the camera and storage permission request of GetOnboardingProfilePicture (request code 4).
public final class PhotoPermissions {

    /**
     * Request codes other than 4 are ignored and leave pendingRequest as it is.
     */
    public static void handleRequestPermissionsResult(GetOnboardingProfilePicture activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest pendingRequest = PhotoPermissions.pendingRequest;
                    // If no request is pending, a grant does nothing.
                    if (pendingRequest != null)
                        pendingRequest.grant();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions))
                    activity.returnToCaller();
                // This clears the static field, not the local copy. It runs after every result
                // with code 4: granted, denied for good, or denied with a rationale still
                // showable. That last case gets no other action.
                pendingRequest = null;
        }
    }

    // Request to resume once the permissions are granted.
    public static GrantableRequest pendingRequest;

    public static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final class PhotoPermissionRequest implements GrantableRequest {
        public final WeakReference<GetOnboardingProfilePicture> pictureRef;
        public final int requestCode;
        public final List<String> permissions;


        /**
         * The permission list is stored as given and later passed to onCameraPermissionGranted.
         * The marker argument is ignored.
         */
        public PhotoPermissionRequest(GetOnboardingProfilePicture pic, int requestCode, List permissions, PhotoPermissionMarker $mark) {
            this.pictureRef = new WeakReference<>(pic);
            this.requestCode = requestCode;
            this.permissions = permissions;
        }


        @Override
        public void grant() {
            GetOnboardingProfilePicture picture = this.pictureRef.get();
            if (picture == null) return;
            picture.onCameraPermissionGranted(this.requestCode, this.permissions);
        }


        @Override
        public void proceed() {
            GetOnboardingProfilePicture picture = this.pictureRef.get();
            if (picture == null) return;
            ActivityCompat.requestPermissions(picture, PhotoPermissions.permissions, 4);
        }
    }
}
