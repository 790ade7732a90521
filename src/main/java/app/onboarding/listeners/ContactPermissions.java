package app.onboarding.listeners;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.onboarding.ContactSyncActivity;

import java.lang.ref.WeakReference;

import m.a.b_2;
import m.a.c_2;

// Handles the contacts permission request of ContactSyncActivity (request code 1).
public final class ContactPermissions {

    public static void handleRequestPermissionsResult(ContactSyncActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode){
            case 1:
                if(c_2.a(grantResults))
                    activity.onPermissionGranted();
                // Denied without a rationale to show: the user can no longer be asked.
                else if(!c_2.a(activity, contactPermissions))
                    activity.logContactScreen();
                else
                    activity.onPermissionDenied();
        }
    }

    public static final class ContactRationaleRequester implements b_2 {
        public final WeakReference<ContactSyncActivity> activityRef;

        public ContactRationaleRequester(ContactSyncActivity activity, ContactPermissionMarker $marker) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void b() {
            ContactSyncActivity activity = this.activityRef.get();
            if (activity == null) return;

            ActivityCompat.requestPermissions(activity, contactPermissions, 1);
        }
    }

    public static final String[] contactPermissions = new String[] {
            "android.permission.READ_CONTACTS",
    };
}
