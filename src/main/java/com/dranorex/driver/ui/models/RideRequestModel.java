/*
 * Collects a ride request's locations, coordinates, vehicle, cab type, payment mode and promo code
 * in a plain Serializable object. It carries no Gson annotations, so any JSON mapping would use
 * the field names themselves. Most fields start from fixed defaults instead of null, so a request
 * built step by step can be read before every setter has run.
 */
package com.dranorex.driver.ui.models;

import java.io.Serializable;

public class RideRequestModel implements Serializable {

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without the setters. The ids default to "0" and the text fields to "".
     */
    String pickUpLocation = "", dropOffLocation = "", cabTypeId = "0", vehicleId = "0", paymentMode = "", promoCode = "";

    /**
     * An unset coordinate reads as 0.0, which cannot be told apart from a real point at latitude
     * or longitude zero.
     */
    double pickUpLatitude = 0, pickUpLongitude = 0, dropOffLatitude = 0, dropOffLongitude = 0;

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    public String getDropOffLocation() {
        return dropOffLocation;
    }

    public String getCabTypeId() {
        return cabTypeId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public double getPickUpLatitude() {
        return pickUpLatitude;
    }

    public double getPickUpLongitude() {
        return pickUpLongitude;
    }

    public double getDropOffLatitude() {
        return dropOffLatitude;
    }

    public double getDropOffLongitude() {
        return dropOffLongitude;
    }

    public void setPickUpLocation(String pickUpLocation) {
        this.pickUpLocation = pickUpLocation;
    }

    public void setDropOffLocation(String dropOffLocation) {
        this.dropOffLocation = dropOffLocation;
    }

    public void setCabTypeId(String cabTypeId) {
        this.cabTypeId = cabTypeId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPickUpLatitude(double pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public void setPickUpLongitude(double pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public void setDropOffLatitude(double dropOffLatitude) {
        this.dropOffLatitude = dropOffLatitude;
    }

    public void setDropOffLongitude(double dropOffLongitude) {
        this.dropOffLongitude = dropOffLongitude;
    }

    /**
     * Unlike the other fields, date has no default and stays null until setDate runs.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
