// Stand-in for com.google.android.gms.maps.MapsInitializer of the Google Maps Android API.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Readies the maps classes before a map exists. The stand-in renderer is plain Java in the app's
 * process, so there is nothing to load from Play services; it only records that maps are ready
 * for BitmapDescriptorFactory.
 */
public final class MapsInitializer {

    private static boolean initialized;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        initialized = true;
        return ConnectionResult.SUCCESS;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
