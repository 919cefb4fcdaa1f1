/*
 * Holds the home-screen summary that Gson builds from a JSON object, with each field bound to a
 * snake_case key through @SerializedName. Two nested types hold parts of that payload: TodayTrip
 * and LastTrip are reached through the outer fields todayTrip and lastTrip, and User is declared
 * alongside them. Getters for the numeric summary values turn a missing key into zero. The feature
 * flags come back as the raw strings the server sent, so callers decide which value counts as
 * enabled. Implementing Serializable lets the object and its nested parts go through Java
 * serialization.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomePageDataModel implements Serializable {

    @SerializedName("last_trip")
    @Expose
    private LastTrip lastTrip;
    @SerializedName("today_trip")
    @Expose
    private TodayTrip todayTrip;
    @SerializedName("acceptance_ratio")
    @Expose
    private Double acceptanceRatio;
    @SerializedName("cancellation_ratio")
    @Expose
    private Double cancellationRatio;
    @SerializedName("avg_rating")
    @Expose
    private Double avgRating;
    @SerializedName("total_earning")
    @Expose
    private Double totalEarning;
    /**
     * Feature switches are stored as strings with no parsing to boolean, so any comparison against
     * an expected value lives in the caller.
     */
    @SerializedName("booking_sensitivity_enable")
    @Expose
    private String bookingSensitivityEnable;
    @SerializedName("incentive_enable")
    @Expose
    private String incentiveEnable;
    @SerializedName("surge_price_enable")
    @Expose
    private String surgePriceEnable;

    /**
     * getWalletBalance has no null default, unlike the ratios, so it returns null when
     * wallet_balance is absent.
     */
    @SerializedName("wallet_balance")
    @Expose
    private Double walletBalance;

    @SerializedName("is_wallet_enable")
    @Expose
    private String isWalletEnable;

    @SerializedName("is_show_low_bal")
    @Expose
    private String isShowLowBal;

    @SerializedName("manual_trip_enable")
    @Expose
    private String manualTripEnable;

    /**
     * This is a Float rather than a Double, and the field keeps its JSON key spelling; its getter
     * maps a missing value to 0F.
     */
    @SerializedName("driver_rating")
    @Expose
    private Float driver_rating;

    public String getIsWalletEnable() {
        return isWalletEnable;
    }

    public void setIsWalletEnable(String isWalletEnable) {
        this.isWalletEnable = isWalletEnable;
    }

    public Double getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(Double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getIsShowLowBal() {
        return isShowLowBal;
    }

    public void setIsShowLowBal(String isShowLowBal) {
        this.isShowLowBal = isShowLowBal;
    }

    public String getManualTripEnable() {
        return manualTripEnable;
    }

    public void setManualTripEnable(String manualTripEnable) {
        this.manualTripEnable = manualTripEnable;
    }

    /**
     * Returns 0.0 when acceptance_ratio was absent or null, so callers can unbox without a null
     * check; a real 0.0 and a missing value therefore look the same.
     */
    public Double getAcceptanceRatio() {
        return acceptanceRatio == null ? 0.0 : acceptanceRatio;
    }

    public void setAcceptanceRatio(Double acceptanceRatio) {
        this.acceptanceRatio = acceptanceRatio;
    }

    public Double getCancellationRatio() {
        return cancellationRatio == null ? 0.0 : cancellationRatio;
    }

    public void setCancellationRatio(Double cancellationRatio) {
        this.cancellationRatio = cancellationRatio;
    }

    public Double getAvgRating() {
        return avgRating == null ? 0.0 : avgRating;
    }

    public void setAvgRating(Double avgRating) {
        this.avgRating = avgRating;
    }

    /**
     * The same null-to-zero rule applies here, so a payload without total_earning shows 0.0.
     */
    public Double getTotalEarning() {
        return totalEarning == null ? 0.0 : totalEarning;
    }

    public void setTotalEarning(Double totalEarning) {
        this.totalEarning = totalEarning;
    }

    /**
     * Returns null when today_trip is absent; there is no empty default object, unlike the zero
     * defaults of the scalar getters.
     */
    public TodayTrip getTodayTrip() {
        return todayTrip;
    }

    public void setTodayTrip(TodayTrip todayTrip) {
        this.todayTrip = todayTrip;
    }

    public LastTrip getLastTrip() {
        return lastTrip;
    }

    public void setLastTrip(LastTrip lastTrip) {
        this.lastTrip = lastTrip;
    }

    public String getBookingSensitivityEnable() {
        return bookingSensitivityEnable;
    }

    public void setBookingSensitivityEnable(String bookingSensitivityEnable) {
        this.bookingSensitivityEnable = bookingSensitivityEnable;
    }

    public String getIncentiveEnable() {
        return incentiveEnable;
    }

    public void setIncentiveEnable(String incentiveEnable) {
        this.incentiveEnable = incentiveEnable;
    }

    public String getSurgePriceEnable() {
        return surgePriceEnable;
    }

    public void setSurgePriceEnable(String surgePriceEnable) {
        this.surgePriceEnable = surgePriceEnable;
    }


    /**
     * For example, a null or missing driver_rating gives 0F, and a JSON value of 4.5 gives 4.5F.
     */
    public Float getDriver_rating() {
        return driver_rating==null?0F:driver_rating;
    }

    public void setDriver_rating(Float driver_rating) {
        this.driver_rating = driver_rating;
    }


    /**
     * This is a non-static inner class, so an instance created in Java code needs an enclosing
     * HomePageDataModel, as in outer.new User().
     */
    public class User implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Holds today's figures: the trip count arrives as a string, while the amount and online time
     * are numbers.
     */
    public class TodayTrip implements Serializable {

        @SerializedName("no_of_trip")
        @Expose
        private String noOfTrip;
        @SerializedName("total_amount")
        @Expose
        private Double totalAmount;
        /**
         * onlineTime is returned as stored and can be null; this class does not fix its unit.
         */
        @SerializedName("online_time")
        @Expose
        private Integer onlineTime;

        public String getNoOfTrip() {
            return noOfTrip;
        }

        public void setNoOfTrip(String noOfTrip) {
            this.noOfTrip = noOfTrip;
        }

        /**
         * A missing total_amount reads as 0.0, matching the outer totals.
         */
        public Double getTotalAmount() {
            return totalAmount == null ? 0.0 : totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Integer getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(Integer onlineTime) {
            this.onlineTime = onlineTime;
        }

    }

    /**
     * Only the fare getter substitutes 0.0 for a missing value; every other getter here can return
     * null.
     */
    public class LastTrip implements Serializable {

        @SerializedName("ride_fare")
        @Expose
        private Double rideFare;

        @SerializedName("is_manual")
        @Expose
        private String isManual;

        @SerializedName("trip_id")
        @Expose
        private Integer tripId;

        /**
         * The trip time is held twice, as the string date and the Integer datetime, each filled
         * from its own key and never derived from the other.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("datetime")
        @Expose
        private Integer datetime;

        public String getIsManual() {
            return isManual;
        }

        public void setIsManual(String isManual) {
            this.isManual = isManual;
        }

        public Integer getTripId() {
            return tripId;
        }

        public void setTripId(Integer tripId) {
            this.tripId = tripId;
        }

        public Double getRideFare() {
            return rideFare == null ? 0.0 : rideFare;
        }

        public void setRideFare(Double rideFare) {
            this.rideFare = rideFare;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getDatetime() {
            return datetime;
        }

        public void setDatetime(Integer datetime) {
            this.datetime = datetime;
        }

    }

}
