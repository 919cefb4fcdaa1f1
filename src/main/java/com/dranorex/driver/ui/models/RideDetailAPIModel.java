/*
 * Bundles the ride, the passenger and the vehicle type from one ride detail response. Its nested
 * Ride and User only extend the top-level Ride and Passenger, so Gson fills them with the
 * inherited fields.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideDetailAPIModel implements Serializable {

    @SerializedName("Ride")
    @Expose
    private Ride ride;
    @SerializedName("User")
    @Expose
    private User user;
    @SerializedName("Vehicle")
    @Expose
    private Vehicle vehicle;

    public Ride getRide() {
        return ride;
    }

    public User getUser() {
        return user;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * This nested Ride shadows the top-level Ride inside this file, so getRide returns this
     * subtype.
     */
    public class Ride extends com.dranorex.driver.ui.models.Ride {
    }

    public class User extends Passenger {
    }

    public class Vehicle implements Serializable {

        @SerializedName("type")
        @Expose
        private String type;

        public String getType() {
            return type;
        }
    }
}
