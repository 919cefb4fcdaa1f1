// Stand-in for com.google.android.gms.location.SettingsClient of Google Play services (location).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Checks the device's location settings against location requests: a high-accuracy request needs
 * the GPS provider on, any other the network or the GPS provider.
 */
public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Succeeds when the providers the requests need are on. Else fails with a
     * ResolvableApiException (RESOLUTION_REQUIRED) whose resolution opens the system's location
     * settings, or, when the device lacks such a provider, with SETTINGS_CHANGE_UNAVAILABLE.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        List<String> present = locationManager.getAllProviders();
        boolean hasGps = present.contains(LocationManager.GPS_PROVIDER);
        boolean hasNetwork = present.contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsOn = hasGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = hasNetwork && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.requests) {
            boolean highAccuracy = locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY;
            if (highAccuracy ? gpsOn : (gpsOn || networkOn)) {
                continue;
            }
            if (!(highAccuracy ? hasGps : (hasGps || hasNetwork))) {
                return Tasks.forException(new ApiException(new Status(
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider for the request")));
            }
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return Tasks.forException(new ResolvableApiException(new Status(
                    CommonStatusCodes.RESOLUTION_REQUIRED, "Location provider off", resolution)));
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
