/*
 * Takes one fused location result for HomeActivity and then stops listening. It stores the fix or
 * disables location, clears the pending flag and removes itself.
 */
package app.base;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationUpdateListener extends LocationCallback {

    public final HomeActivity home;

    public LocationUpdateListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult.getLastLocation() != null) {
            // Latitude, longitude and accuracy are all set from the same last location before
            // saveLocation is called.
            HomeActivity.setLatitude(home, locationResult.getLastLocation().getLatitude());
            HomeActivity.setLongitude(home, locationResult.getLastLocation().getLongitude());
            HomeActivity.setAccuracy(home, locationResult.getLastLocation().getAccuracy());
            home.saveLocation();
        } else {
            home.disableLocation();
        }
        // Runs after both branches, so a null location also ends the request.
        HomeActivity.setLocationRequestPending(home, false);
        home.removeLocationListener();
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
