// Stand-in for com.google.android.gms.location.LocationServices of Google Play services (location).
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point of the location clients.
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
