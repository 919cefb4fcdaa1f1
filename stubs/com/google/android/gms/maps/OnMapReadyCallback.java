// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps Android API.
package com.google.android.gms.maps;

/**
 * Receives the map of a MapFragment or MapView once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
