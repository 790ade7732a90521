/*
 * Holds a map LatLng location in a public mutable field.
 */
package app.api.model;

import com.google.android.gms.maps.model.LatLng;

public class LocatedMessage {
    public LatLng location;

    public LocatedMessage(LatLng location, float zoom){
        this.location = location;
    }
}
