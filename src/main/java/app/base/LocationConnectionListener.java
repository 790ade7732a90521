package app.base;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationConnectionListener implements GoogleApiClient.ConnectionCallbacks {

    public final HomeActivity home;

    public LocationConnectionListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only when getLocationClient().isConnected() is true. The pending
        // flag is set here and cleared by the update listener or by onConnectionSuspended(int).
        if (HomeActivity.getLocationClient(home).isConnected()) {
            HomeActivity.setLocationRequestPending(home, true);
            FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(home);
            LocationRequest request = HomeActivity.getLocationRequest(home);
            LocationCallback callback = HomeActivity.getLocationListener(home);
            // request location updates delivered on the current thread's looper
            zzbd updateRequest = zzbd.zza(request);
            // Fails fast with the message below when called on a thread without a Looper.
            Preconditions.checkState(Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()");
            Looper looper = Looper.myLooper();
            String listenerType = LocationCallback.class.getSimpleName();
            Preconditions.checkNotNull(callback, "Listener must not be null");
            Preconditions.checkNotNull(looper, "Looper must not be null");
            Preconditions.checkNotNull(listenerType, "Listener type must not be null");
            // The holder ties the listener, looper and type together; client.requestLocationUpdates
            // below is given the request, callback and looper directly.
            ListenerHolder holder = ListenerHolders.createListenerHolder(callback, looper, listenerType);
            client.requestLocationUpdates(request, callback, looper);
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection clears the flag set in onConnected(Bundle).
        HomeActivity.setLocationRequestPending(home, false);
    }
}
