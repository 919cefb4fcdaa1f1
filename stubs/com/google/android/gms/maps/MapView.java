// Stand-in for com.google.android.gms.maps.MapView of the Google Maps Android API.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holding one map. As with the real view, the map exists only once the owner has passed
 * on onCreate; callbacks asked for before that wait for it. The view itself stays empty.
 */
public class MapView extends FrameLayout {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        MapsInitializer.initialize(getContext());
        if (map == null) {
            map = new GoogleMap();
        }
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    /**
     * The stand-in draws nothing, so there is no drawing to resume.
     */
    public void onResume() {
    }

    /**
     * The stand-in draws nothing, so there is no drawing to pause.
     */
    public void onPause() {
    }

    /**
     * The stand-in keeps no tiles or images, so there is nothing to free.
     */
    public void onLowMemory() {
    }

    /**
     * The stand-in holds no drawing resources, so there is nothing to release.
     */
    public void onDestroy() {
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }
}
