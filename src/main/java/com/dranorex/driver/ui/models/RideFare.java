/*
 * Holds four fare figures that Gson fills from trip_fare, cabe_fare, service_tax and total_fare.
 * The class does no arithmetic, so totalFare is whatever the server sent rather than a sum of the
 * others.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideFare implements Serializable {

    @SerializedName("trip_fare")
    @Expose
    private Double tripFare;
    @SerializedName("cabe_fare")
    @Expose
    private Double cabeFare;
    @SerializedName("service_tax")
    @Expose
    private Double serviceTax;
    @SerializedName("total_fare")
    @Expose
    private Double totalFare;

    /**
     * Every getter returns null for a missing key, with no zero default.
     */
    public Double getTripFare() {
        return tripFare;
    }

    public void setTripFare(Double tripFare) {
        this.tripFare = tripFare;
    }

    public Double getCabeFare() {
        return cabeFare;
    }

    public void setCabeFare(Double cabeFare) {
        this.cabeFare = cabeFare;
    }

    public Double getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(Double serviceTax) {
        this.serviceTax = serviceTax;
    }

    public Double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(Double totalFare) {
        this.totalFare = totalFare;
    }

}
