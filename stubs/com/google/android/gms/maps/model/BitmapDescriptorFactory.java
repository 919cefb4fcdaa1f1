// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps Android API.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.maps.MapsInitializer;

/**
 * Makes marker images. As with the real renderer, it can be used only once maps are initialised
 * (MapsInitializer.initialize, or a MapFragment / MapView created).
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        checkInitialized();
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        checkInitialized();
        return new BitmapDescriptor(0, image);
    }

    private static void checkInitialized() {
        if (!MapsInitializer.isInitialized()) {
            throw new IllegalStateException("IBitmapDescriptorFactory is not initialized");
        }
    }
}
