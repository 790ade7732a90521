/*
 * Opens the info window of a tapped map marker and marks the tap as handled.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.MapsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    /**
     * The fragment argument is not kept.
     */
    public MarkerClickListener(MapsFragment fragment) {
        super();
    }

    @Override
    public boolean onMarkerClick(Marker gMarker) {
        gMarker.showInfoWindow();
        // Returning true consumes the tap, so the map's default marker behaviour, such as centring
        // the camera, does not run.
        return true;
    }
}
