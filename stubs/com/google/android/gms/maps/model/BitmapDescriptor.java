// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps Android API.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The image of a marker: a drawable resource or a bitmap, kept as given (nothing is drawn).
 */
public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
