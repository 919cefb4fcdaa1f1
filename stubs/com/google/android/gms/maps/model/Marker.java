// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps Android API.
package com.google.android.gms.maps.model;

/**
 * A marker that a GoogleMap keeps: position, image and whether it shows.
 */
public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    /**
     * Made by GoogleMap.addMarker.
     */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
