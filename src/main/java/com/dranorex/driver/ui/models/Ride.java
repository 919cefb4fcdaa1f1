/*
 * Describes one ride as Gson reads it: ids and status codes, the request, start and end times, the
 * distance, and two nested objects. Location holds origin and destination Points, and Fare holds
 * the fare parts and the total. Ride and all its nested classes are Serializable, so a Ride can be
 * passed whole through an Intent or Bundle. RideDetailAPIModel.Ride extends it to reuse the same
 * fields.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ride implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Status and payment mode arrive as integer codes and stay null when absent. Compare them with
     * equals, because == on boxed Integers compares references outside the cached range of -128 to
     * 127.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("service_type_id")
    @Expose
    private Integer service_type_id;
    @SerializedName("payment_mode")
    @Expose
    private Integer paymentMode;
    /**
     * Times are boxed Integers and stay null when a key is absent; unboxing one into a long throws
     * NullPointerException.
     */
    @SerializedName("request_time")
    @Expose
    private Integer requestTime;
    @SerializedName("start_time")
    @Expose
    private Integer startTime;
    @SerializedName("end_time")
    @Expose
    private Integer endTime;
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("fare")
    @Expose
    private Fare fare;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getService_type_id() {
        return service_type_id;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public Integer getRequestTime() {
        return requestTime;
    }

    /**
     * Returns the same requestTime field as getRequestTime.
     */
    public Integer getRequest_time() {
        return requestTime;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public Double getDistance() {
        return distance;
    }

    public Location getLocation() {
        return location;
    }

    public Fare getFare() {
        return fare;
    }

    /**
     * A non-static inner class, so Java serialization writes its enclosing Ride along with it;
     * Ride must stay Serializable for that to work.
     */
    public class Location implements Serializable {

        @SerializedName("origin")
        @Expose
        private Point origin;
        @SerializedName("destination")
        @Expose
        private Point destination;

        public Point getOrigin() {
            return origin;
        }

        public Point getDestination() {
            return destination;
        }
    }

    /**
     * Latitude and longitude are text and must be parsed before building a LatLng. Location holds
     * two of these, one for the origin and one for the destination.
     */
    public class Point implements Serializable {

        @SerializedName("location")
        @Expose
        private String location;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    public class Fare implements Serializable {

        @SerializedName("trip_fare")
        @Expose
        private Double tripFare;
        @SerializedName("cabe_fare")
        @Expose
        private Double cabeFare;
        @SerializedName("service_tax")
        @Expose
        private Double serviceTax;
        @SerializedName("gov_tax")
        @Expose
        private Double govTax;
        @SerializedName("toll_fare")
        @Expose
        private Double toll_fare;
        @SerializedName("discount")
        @Expose
        private Double discount;
        /**
         * Taken as sent in total_fare rather than summed from the fields above.
         */
        @SerializedName("total_fare")
        @Expose
        private Double totalFare;

        public Double getTripFare() {
            return tripFare;
        }

        public Double getCabeFare() {
            return cabeFare;
        }

        public Double getServiceTax() {
            return serviceTax;
        }

        public Double getGovTax() {
            return govTax;
        }

        public Double getToll_fare() {
            return toll_fare;
        }

        public Double getDiscount() {
            return discount;
        }

        public Double getTotalFare() {
            return totalFare;
        }
    }
}
