package com.dranorex.driver.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The driver app's helpers; the company settings and the shared helpers come from
 * com.common.utils.Utils.
 */
public class Utils extends com.common.utils.Utils {

    private static final double EARTH_RADIUS_METERS = 6371009;

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether an app with this package name (e.g. "com.waze") is installed
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return the entries of map ordered by value, smallest first
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> entries = new LinkedList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> first, Map.Entry<K, V> second) {
                return first.getValue().compareTo(second.getValue());
            }
        });
        Map<K, V> sorted = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Opens the page in a custom tab.
     */
    public static void openURL(Context context, String url) {
        com.dranorex.driver.spannablecustom.Utils.openURL(context, url);
    }

    /**
     * @return the device as "manufacturer model, Android release", e.g. "Google Pixel 3, Android 9"
     */
    public static String getDeviceDetails(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Needs READ_PHONE_STATE, which the callers check first.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEINumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * @return the square around center whose sides lie radiusInMeters north, south, east and
     * west of it
     */
    public static LatLngBounds toBounds(LatLng center, double radiusInMeters) {
        double latitudeOffset = Math.toDegrees(radiusInMeters / EARTH_RADIUS_METERS);
        double longitudeOffset = Math.toDegrees(radiusInMeters
                / (EARTH_RADIUS_METERS * Math.cos(Math.toRadians(center.latitude))));
        return new LatLngBounds.Builder()
                .include(new LatLng(center.latitude - latitudeOffset, center.longitude - longitudeOffset))
                .include(new LatLng(center.latitude + latitudeOffset, center.longitude + longitudeOffset))
                .build();
    }
}
