package app.base;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public class LocationUpdateListener extends f.i.a.a.i.c_2 {

    public final BaseActivity home;

    public LocationUpdateListener(BaseActivity home) {
        this.home = home;
    }

    @Override
    public void a(LocationResult locationResult) {
        // With a null location, location is disabled instead of saved.
        if (locationResult.e() != null) {
            home.setLatitude(locationResult.e().getLatitude());
            home.setLongitude(locationResult.e().getLongitude());
            home.setAccuracy(locationResult.e().getAccuracy());
            home.saveLocation();
        } else {
            home.disableLocation();
        }
        // Both branches clear the flag and remove the listener, so only the first result is
        // handled.
        home.setLocationDisabled(false);
        home.removeLocationListener();
    }

    @Override
    public void a(LocationAvailability locationAvailability) {
    }
}
