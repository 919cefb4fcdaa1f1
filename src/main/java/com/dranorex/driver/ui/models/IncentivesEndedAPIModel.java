/*
 * Describes a set of finished incentives as Gson parses it: a list under the key Incentive, plus
 * an is_last string. Each list element pairs the achieved numbers with the targets set for them,
 * along with the period dates, an incentive id and an amount. The is_last flag stays a string and
 * has a getter but no setter. Only the list can be replaced after parsing, through setIncentive.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncentivesEndedAPIModel {

    @SerializedName("Incentive")
    @Expose
    private List<Incentive> incentive = null;
    @SerializedName("is_last")
    @Expose
    private String isLast;

    public List<Incentive> getIncentive() {
        return incentive;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIncentive(List<Incentive> incentive) {
        this.incentive = incentive;
    }

    /**
     * Every numeric field is an Integer, so Gson rejects the whole parse if any of them holds a
     * fractional value such as 87.5. Each getter returns null when its key is missing.
     */
    public class Incentive {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * The start and end dates stay as the server's strings; no parsing or format check happens
         * here.
         */
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        /**
         * Achieved values come first, and each has a matching target field below, e.g. noOfTrips
         * 18 against noOfTripsTarget 20; this class makes no comparison between them.
         */
        @SerializedName("no_of_trips")
        @Expose
        private Integer noOfTrips;
        @SerializedName("acceptance_ratio")
        @Expose
        private Integer acceptanceRatio;
        @SerializedName("cancellation_ratio")
        @Expose
        private Integer cancellationRatio;
        @SerializedName("passenger_rating")
        @Expose
        private Integer passengerRating;
        /**
         * incentiveId and id are separate values, each filled from its own key.
         */
        @SerializedName("incentive_id")
        @Expose
        private Integer incentiveId;
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("no_of_trips_target")
        @Expose
        private Integer noOfTripsTarget;
        @SerializedName("acceptance_ratio_target")
        @Expose
        private Integer acceptanceRatioTarget;
        @SerializedName("cancellation_ratio_target")
        @Expose
        private Integer cancellationRatioTarget;
        @SerializedName("passenger_rating_target")
        @Expose
        private Integer passengerRatingTarget;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Integer getNoOfTrips() {
            return noOfTrips;
        }

        public void setNoOfTrips(Integer noOfTrips) {
            this.noOfTrips = noOfTrips;
        }

        public Integer getAcceptanceRatio() {
            return acceptanceRatio;
        }

        public void setAcceptanceRatio(Integer acceptanceRatio) {
            this.acceptanceRatio = acceptanceRatio;
        }

        public Integer getCancellationRatio() {
            return cancellationRatio;
        }

        public void setCancellationRatio(Integer cancellationRatio) {
            this.cancellationRatio = cancellationRatio;
        }

        public Integer getPassengerRating() {
            return passengerRating;
        }

        public void setPassengerRating(Integer passengerRating) {
            this.passengerRating = passengerRating;
        }

        public Integer getIncentiveId() {
            return incentiveId;
        }

        public void setIncentiveId(Integer incentiveId) {
            this.incentiveId = incentiveId;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Integer getNoOfTripsTarget() {
            return noOfTripsTarget;
        }

        public void setNoOfTripsTarget(Integer noOfTripsTarget) {
            this.noOfTripsTarget = noOfTripsTarget;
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

    }
}
