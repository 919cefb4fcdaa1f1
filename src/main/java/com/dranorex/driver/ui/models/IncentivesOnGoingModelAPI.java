/*
 * Carries the ongoing-incentive response from Gson: one User object with current figures, and a
 * list of Incentive objects that hold only targets and a payout amount. Progress comes from
 * reading a User value against the matching target, for example User.noOfTrips 12 against
 * noOfTripsTarget 20; this class makes no such comparison. The accessors spell the nested types
 * with their full names, which resolve to the same inner classes as the short names in the field
 * declarations.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncentivesOnGoingModelAPI {

    @SerializedName("User")
    @Expose
    private User user;
    /**
     * Null when the Incentive key is absent, because the initializer sets null and Gson leaves it
     * unset; an empty array gives an empty list.
     */
    @SerializedName("Incentive")
    @Expose
    private List<Incentive> incentive = null;

    public List<com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI.Incentive> getIncentive() {
        return incentive;
    }

    public void setIncentive(List<com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI.Incentive> incentive) {
        this.incentive = incentive;
    }

    public com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI.User getUser() {
        return user;
    }

    public void setUser(com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI.User user) {
        this.user = user;
    }

    /**
     * All targets and the amount are Integers, so a fractional number in the JSON makes Gson
     * reject the parse.
     */
    public class Incentive {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("acceptance_ratio_target")
        @Expose
        private Integer acceptanceRatioTarget;
        @SerializedName("cancellation_ratio_target")
        @Expose
        private Integer cancellationRatioTarget;
        @SerializedName("passenger_rating_target")
        @Expose
        private Integer passengerRatingTarget;
        @SerializedName("no_of_trips_target")
        @Expose
        private Integer noOfTripsTarget;

        /**
         * This value is read from incentive_amount, while the ended-incentive model reads its
         * payout from amount.
         */
        @SerializedName("incentive_amount")
        @Expose
        private Integer incentiveAmount;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAcceptanceRatioTarget() {
            return acceptanceRatioTarget;
        }

        public void setAcceptanceRatioTarget(Integer acceptanceRatioTarget) {
            this.acceptanceRatioTarget = acceptanceRatioTarget;
        }

        public Integer getCancellationRatioTarget() {
            return cancellationRatioTarget;
        }

        public void setCancellationRatioTarget(Integer cancellationRatioTarget) {
            this.cancellationRatioTarget = cancellationRatioTarget;
        }

        public Integer getPassengerRatingTarget() {
            return passengerRatingTarget;
        }

        public void setPassengerRatingTarget(Integer passengerRatingTarget) {
            this.passengerRatingTarget = passengerRatingTarget;
        }

        public Integer getNoOfTripsTarget() {
            return noOfTripsTarget;
        }

        public void setNoOfTripsTarget(Integer noOfTripsTarget) {
            this.noOfTripsTarget = noOfTripsTarget;
        }

        public Integer getIncentiveAmount() {
            return incentiveAmount;
        }

        public void setIncentiveAmount(Integer incentiveAmount) {
            this.incentiveAmount = incentiveAmount;
        }

    }

    /**
     * The three ratios are Doubles but the trip count is an Integer, so comparing a ratio with an
     * Integer target needs a widening conversion; for example, 87.5 against a target of 90
     * compares as 87.5 < 90.0.
     */
    public class User {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("no_of_trips")
        @Expose
        private Integer noOfTrips;
        @SerializedName("acceptance_ratio")
        @Expose
        private Double acceptanceRatio;
        @SerializedName("cancellation_ratio")
        @Expose
        private Double cancellationRatio;
        @SerializedName("passenger_rating")
        @Expose
        private Double passengerRating;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Double getAcceptanceRatio() {
            return acceptanceRatio;
        }

        public void setAcceptanceRatio(Double acceptanceRatio) {
            this.acceptanceRatio = acceptanceRatio;
        }

        public Double getCancellationRatio() {
            return cancellationRatio;
        }

        public void setCancellationRatio(Double cancellationRatio) {
            this.cancellationRatio = cancellationRatio;
        }

        public Double getPassengerRating() {
            return passengerRating;
        }

        public void setPassengerRating(Double passengerRating) {
            this.passengerRating = passengerRating;
        }

        public Integer getNoOfTrips() {
            return noOfTrips;
        }

        public void setNoOfTrips(Integer noOfTrips) {
            this.noOfTrips = noOfTrips;
        }

    }

}
