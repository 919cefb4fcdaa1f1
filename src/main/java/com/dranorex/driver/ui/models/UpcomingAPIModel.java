/*
 * Wraps the Upcomming type, which is one upcoming ride: a top-level Ride plus the passenger as a
 * User that extends Passenger. The outer class itself holds no data.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpcomingAPIModel implements Serializable {

    public class Upcomming implements Serializable {

        @SerializedName("Ride")
        @Expose
        private Ride ride;
        @SerializedName("User")
        @Expose
        private User user;

        public Ride getRide() {
            return ride;
        }

        public User getUser() {
            return user;
        }

        public class User extends Passenger {
        }
    }
}
