/*
 * Sends the result of the contacts permission request on to ContactSyncActivity, and makes that
 * request through ContactRationaleRequester. Both sides use request code 1 and the
 * contactPermissions array, so they must change together.
 */
package app.onboarding.listeners;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.onboarding.ContactSyncActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Handles the contacts permission request of ContactSyncActivity (request code 1).
public final class ContactPermissions {

    /**
     * Any request code other than 1 falls through the switch and has no effect.
     */
    public static void handleRequestPermissionsResult(ContactSyncActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode){
            case 1:
                // The grant path runs when PermissionUtils.verifyPermissions reports the results
                // as granted. A denial that can still be explained with a rationale goes to
                // onPermissionDenied.
                if(PermissionUtils.verifyPermissions(grantResults))
                    activity.onPermissionGranted();
                // Denied without a rationale to show: the user can no longer be asked.
                else if(!PermissionUtils.shouldShowRequestPermissionRationale(activity, contactPermissions))
                    activity.logContactScreen();
                else
                    activity.onPermissionDenied();
        }
    }

    public static final class ContactRationaleRequester implements PermissionRequest {
        public final WeakReference<ContactSyncActivity> activityRef;

        public ContactRationaleRequester(ContactSyncActivity activity, ContactPermissionMarker $marker) {
            // The activity is held weakly, so a pending rationale does not keep it alive. The
            // marker argument is ignored.
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ContactSyncActivity activity = this.activityRef.get();
            // If the activity is already gone, no request is made.
            if (activity == null) return;

            ActivityCompat.requestPermissions(activity, contactPermissions, 1);
        }
    }

    public static final String[] contactPermissions = new String[] {
            "android.permission.READ_CONTACTS",
    };
}
