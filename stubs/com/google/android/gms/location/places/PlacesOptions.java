// Stand-in for com.google.android.gms.location.places.PlacesOptions of Google Play services (places).
package com.google.android.gms.location.places;

/**
 * Options of the Places clients. The app passes none (null); the stand-in has none to offer.
 */
public final class PlacesOptions {

    private PlacesOptions() {
    }
}
