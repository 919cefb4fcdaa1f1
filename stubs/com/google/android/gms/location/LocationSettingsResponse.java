// Stand-in for com.google.android.gms.location.LocationSettingsResponse of Google Play services (location).
package com.google.android.gms.location;

/**
 * The answer of a successful settings check: the device's settings meet every request. The app
 * reads nothing from it.
 */
public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
