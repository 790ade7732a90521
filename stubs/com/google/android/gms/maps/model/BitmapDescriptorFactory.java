// Stand-in for the Google Maps Android API (play-services-maps, not served by any registry here):
// makes marker images; only the default (red) marker is asked for.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED);
    }
}
