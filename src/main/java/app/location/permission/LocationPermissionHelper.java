/*
 * Asks for fine location on behalf of AskLocationAccessActivity and reports the outcome back to
 * it. requestLocationAccess refreshes the state at once if the permission is already held, and
 * otherwise asks with request code 0. The activity must then pass the result to
 * handlePermissionResult.
 */
package app.location.permission;

import android.support.v4.app.ActivityCompat;

import com.fenroza.app.features.location.AskLocationAccessActivity;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionHelper {
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};

    public static void requestLocationAccess(AskLocationAccessActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.refreshLocationState();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 0);
        }
    }

    public static void handlePermissionResult(AskLocationAccessActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code come from some other request and are ignored here.
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.refreshLocationState();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showPermissionDeniedPermanently();
        } else {
            activity.onPermissionDenied();
        }
    }
}
