// Stand-in for com.google.android.gms.maps.model.MarkerOptions of the Google Maps Android API.
package com.google.android.gms.maps.model;

/**
 * What a marker is made from: where it stands, its image and the image's anchor.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    /** The image's point that stands on the position, as fractions of its width and height. */
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
