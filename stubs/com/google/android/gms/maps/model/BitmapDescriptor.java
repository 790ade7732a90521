// Stand-in for the Google Maps Android API (play-services-maps, not served by any registry here):
// the image of a marker. The stand-in draws nothing, so it only records which image was chosen.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
