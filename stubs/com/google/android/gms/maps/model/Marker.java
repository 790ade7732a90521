// Stand-in for the Google Maps Android API (play-services-maps, not served by any registry here):
// a marker placed on a map; it keeps its state (position, flags, info window shown) for the
// screens and tests to read, since nothing is drawn.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean visible;
    private boolean flat;
    private boolean infoWindowShown;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
        this.draggable = options.draggable;
        this.visible = options.visible;
        this.flat = options.flat;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFlat() {
        return flat;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
