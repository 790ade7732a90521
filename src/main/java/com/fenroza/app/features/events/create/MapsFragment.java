/*
 * Wraps the support map fragment for LocationPickerActivity. initMap asks for the map
 * asynchronously, and onMapReady stores it and registers the marker-click and camera-change
 * handlers. moveCameraTo drops a draggable marker and centres the camera on it. Once a marker
 * exists, each camera change is pushed into the activity through the listener, which has to be a
 * MapsListener.
 */
package com.fenroza.app.features.events.create;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.api.ApiClient;
import app.events.create.listeners.MapsListener;
import app.events.create.listeners.MarkerClickListener;

public class MapsFragment extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

    /**
     * Null until onMapReady runs; moveCameraTo returns early while it is null.
     */
    public GoogleMap map;
    /**
     * Set only by moveCameraTo; camera changes are ignored until it is non-null.
     */
    public Marker marker;
    public CameraListener listener;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setMyLocationEnabled(true);
        // The my-location layer is drawn, but its built-in button is hidden.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.setOnMarkerClickListener(new MarkerClickListener(this));
        this.map.setOnCameraChangeListener(this);
    }

    public void initMap() {
        getMapAsync(this);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Needs both a marker and a listener. Without a network connection it only shows a toast;
        // otherwise it writes the camera target into the activity's selectedLocation, shows the
        // progress bar, searches nearby places and runs the address lookup.
        if (this.marker != null) {
            CameraListener cameraListener = this.listener;
            if (cameraListener != null) {
                LatLng target = cameraPosition.target;
                // Throws ClassCastException if any CameraListener other than MapsListener was set.
                MapsListener mapsListener = (MapsListener) cameraListener;
                if (!ApiClient.isNetworkAvailable(mapsListener.activity.getApplicationContext())) {
                    Toast.makeText(mapsListener.activity, "error in connection", Toast.LENGTH_SHORT).show();
                } else if (target != null) {
                    // Move the selected location to the camera target and look up places around it
                    mapsListener.activity.selectedLocation.setLatitude(target.latitude);
                    mapsListener.activity.selectedLocation.setLongitude(target.longitude);
                    mapsListener.activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                    mapsListener.activity.addressLoader
                            .searchNearby(mapsListener.activity.selectedLocation.getLatitude(),
                                    mapsListener.activity.selectedLocation.getLongitude());
                    LocationPickerActivity activity = mapsListener.activity;
                    // The flag skips exactly one lookup and is cleared on the same pass.
                    if (activity.skipAddressService) {
                        activity.skipAddressService = false;
                    } else {
                        activity.startAddressService();
                    }
                }
            }
        }
    }

    public void setListener(CameraListener cameraListener) {
        this.listener = cameraListener;
    }

    /**
     * Each call adds a new marker and replaces the field, leaving earlier markers on the map; the
     * camera jumps without animation to zoom 15.5 with no tilt or bearing.
     */
    public void moveCameraTo(Location location) {
        if(this.map == null){
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        LatLng myLocation = new LatLng(lat, lng);
        this.marker = this.map.addMarker(new MarkerOptions()
                .position(myLocation)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true)
                .visible(true)
                .flat(false));
        this.marker.setDraggable(true);
        CameraPosition position = new CameraPosition(myLocation, 15.5f, 0.0f, 0.0f);
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * Declares no methods; onCameraChange relies on the cast to MapsListener for its data.
     */
    public interface CameraListener {
    }
}
