/*
 * Wraps the single Trip of a new ride request as Gson reads it: where the pickup is, where the
 * drop-off is, the estimated fare, distance and duration, a request time-out and an arriving
 * radius.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewRequestModel {

    @SerializedName("Trip")
    @Expose
    private Trip trip;

    public Trip getTrip() {
        return trip;
    }

    public class Trip {

        @SerializedName("trip_id")
        @Expose
        private Integer tripId;
        @SerializedName("pickup_location")
        @Expose
        private String pickupLocation;
        /**
         * Coordinates arrive as text. Turning them into a LatLng needs Double.parseDouble on both,
         * which throws NumberFormatException on non-numeric text and NullPointerException when the
         * key was absent.
         */
        @SerializedName("pickup_latitude")
        @Expose
        private String pickupLatitude;
        @SerializedName("pickup_longitude")
        @Expose
        private String pickupLongitude;
        @SerializedName("dropoff_location")
        @Expose
        private String dropoffLocation;
        /**
         * Read from est_fare, so this is the estimate sent with the request rather than a computed
         * total.
         */
        @SerializedName("est_fare")
        @Expose
        private Double fare;
        @SerializedName("distance")
        @Expose
        private Double distance;
        @SerializedName("duration")
        @Expose
        private Integer duration;
        @SerializedName("request_time_out")
        @Expose
        private String requestTimeOut;
        @SerializedName("arriving_radius")
        @Expose
        private Integer arriving_radius;

        public Integer getTripId() {
            return tripId;
        }

        public String getPickupLocation() {
            return pickupLocation;
        }

        public String getPickupLatitude() {
            return pickupLatitude;
        }

        public String getPickupLongitude() {
            return pickupLongitude;
        }

        public String getDropoffLocation() {
            return dropoffLocation;
        }

        public Double getFare() {
            return fare;
        }

        public Double getDistance() {
            return distance;
        }

        public Integer getDuration() {
            return duration;
        }

        public String getRequestTimeOut() {
            return requestTimeOut;
        }

        public Integer getArriving_radius() {
            return arriving_radius;
        }
    }
}
