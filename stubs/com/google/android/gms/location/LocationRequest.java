// Stand-in for com.google.android.gms.location.LocationRequest of Google Play services (location).
package com.google.android.gms.location;

/**
 * How often and how precisely positions are wanted. High accuracy needs the GPS provider; any
 * other priority is served by the network provider.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long interval = 3600000L;
    /** Fastest rate the app takes positions at; until set, the interval. */
    long fastestInterval = -1L;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        fastestInterval = millis;
        return this;
    }

    /**
     * The least time between two positions handed over.
     */
    long minUpdateMillis() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
