/*
 * Pairs a trip id with a latitude and longitude. All three are set once in the constructor and
 * only read afterwards, and the class carries no Gson annotations.
 */
package com.dranorex.driver.ui.models;

public class TripLocation {

    private String tripID;
    private double latitude;
    private double longitude;

    public TripLocation(String tripID, double latitude, double longitude) {
        this.tripID = tripID;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTripID() {
        return tripID;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
