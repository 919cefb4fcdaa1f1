// Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services (location).
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions from Android's LocationManager: the GPS and network providers (a high-accuracy
 * request listens to both, any other to the network provider), as the fused provider of Play
 * services mixes them.
 */
public class FusedLocationProviderClient {

    /**
     * The listener registered for each callback. Kept for the whole process, as the Play services
     * host keeps it, so that any client can remove what another one requested.
     */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last known position of the enabled providers; null when none has one.
     */
    public Task<Location> getLastLocation() {
        checkPermission();
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null
                        || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                    newest = location;
                }
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Hands each new position to the callback as a LocationResult, on the looper given (null: the
     * calling thread's). A callback asked for again replaces its earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        checkPermission();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        synchronized (LISTENERS) {
            LocationListener old = LISTENERS.remove(callback);
            if (old != null) {
                locationManager.removeUpdates(old);
            }
            for (String provider : providersFor(request)) {
                locationManager.requestLocationUpdates(provider, request.minUpdateMillis(), 0f, listener, looper);
            }
            LISTENERS.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    /**
     * Sends each new position to the pending intent; with no intent there is no one to send to.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        checkPermission();
        if (callbackIntent != null) {
            for (String provider : providersFor(request)) {
                locationManager.requestLocationUpdates(provider, request.minUpdateMillis(), 0f, callbackIntent);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (LISTENERS) {
            LocationListener listener = LISTENERS.remove(callback);
            if (listener != null) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    private List<String> providersFor(LocationRequest request) {
        List<String> providers = new ArrayList<>();
        List<String> present = locationManager.getAllProviders();
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY && present.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (present.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }
}
