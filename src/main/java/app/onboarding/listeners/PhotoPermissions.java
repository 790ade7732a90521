package app.onboarding.listeners;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;

import java.lang.ref.WeakReference;
import java.util.List;

import m.a.a_2;
import m.a.c_2;

// Handles the camera and storage permission request of GetOnboardingProfilePicture (request code 4).
public final class PhotoPermissions {

    public static void handleRequestPermissionsResult(GetOnboardingProfilePicture activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (c_2.a(grantResults)) {
                    a_2 pendingRequest = PhotoPermissions.pendingRequest;
                    if (pendingRequest != null)
                        pendingRequest.a();
                } else if (!c_2.a(activity, permissions))
                    activity.returnToCaller();
                pendingRequest = null;
        }
    }

    // Request to resume once the permissions are granted.
    public static a_2 pendingRequest;

    public static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    public static final class PhotoPermissionRequest implements a_2 {
        public final WeakReference<GetOnboardingProfilePicture> pictureRef;
        public final int requestCode;
        public final List<String> permissions;


        public PhotoPermissionRequest(GetOnboardingProfilePicture pic, int requestCode, List permissions, PhotoPermissionMarker $mark) {
            this.pictureRef = new WeakReference<>(pic);
            this.requestCode = requestCode;
            this.permissions = permissions;
        }


        @Override
        public void a() {
            GetOnboardingProfilePicture picture = this.pictureRef.get();
            if (picture == null) return;
            picture.onCameraPermissionGranted(this.requestCode, this.permissions);
        }


        @Override
        public void b() {
            GetOnboardingProfilePicture picture = this.pictureRef.get();
            if (picture == null) return;
            ActivityCompat.requestPermissions(picture, PhotoPermissions.permissions, 4);
        }
    }
}
