/*
 * Maps an earnings JSON reply onto nested objects: a list of Trip entries, one Earning summary, a
 * list of Payment entries, a success flag and an online_time value. Gson fills the fields by their
 * @SerializedName keys. Every field also carries @Expose, so a Gson built to include only exposed
 * fields still reads all of them. Missing keys leave fields null, except where a getter
 * substitutes a default; only Trip and Earning do this, for four values in total.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EarningModel implements Serializable{
    /**
     * This field stays null, not an empty list, when the reply has no Trips key, and payment
     * behaves the same way.
     */
    @SerializedName("Trips")
    @Expose
    private List<Trip> trips = null;
    @SerializedName("Earning")
    @Expose
    private Earning earning;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("Payment")
    @Expose
    private List<Payment> payment = null;
    /**
     * A boxed Long, so an absent online_time gives null and unboxing it needs a check first.
     */
    @SerializedName("online_time")
    @Expose
    private Long online_time;

    public List<Trip> getTrips() {
        return trips;
    }

    public void setTrips(List<Trip> trips) {
        this.trips = trips;
    }

    public Earning getEarning() {
        return earning;
    }

    public void setEarning(Earning earning) {
        this.earning = earning;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public Long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(Long online_time) {
        this.online_time = online_time;
    }

    /**
     * One row of the payment breakdown, pairing a payment_mode code with its name and amount; all
     * three getters return null when their key is missing.
     */
    public class Payment implements Serializable{
        @SerializedName("payment_mode")
        @Expose
        private Integer paymentMode;
        @SerializedName("payment_name")
        @Expose
        private String paymentName;
        @SerializedName("amount")
        @Expose
        private Double amount;

        public Integer getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(Integer paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

    }

    /**
     * A single trip entry. Two getters replace null with a default so callers can use them without
     * a check, while the rest return null for missing keys.
     */
    public class Trip implements Serializable{
        @SerializedName("final_amount")
        @Expose
        private Double finalAmount;
        @SerializedName("request_time")
        @Expose
        private Long requestTime;
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("payment_name")
        @Expose
        private String payment_name;
        /**
         * payment_mode and payment_name keep snake_case Java names, so their accessors are
         * getPayment_mode and getPayment_name, unlike the camelCase accessors in Payment.
         */
        @SerializedName("payment_mode")
        @Expose
        private Integer payment_mode;

        @SerializedName("is_manual")
        @Expose
        private String is_manual;

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Long getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(Long requestTime) {
            this.requestTime = requestTime;
        }

        /**
         * A missing final_amount reads as 0.0, so sums over trips treat it as zero.
         * setFinalAmount(null) still stores null, and this getter masks it.
         */
        public Double getFinalAmount() {
            return finalAmount == null ? 0.00D : finalAmount;
        }

        public void setFinalAmount(Double finalAmount) {
            this.finalAmount = finalAmount;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPayment_mode() {
            return payment_mode;
        }

        public void setPayment_mode(Integer payment_mode) {
            this.payment_mode = payment_mode;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        /**
         * A missing is_manual reads as "N", and any value that is present is returned unchanged.
         */
        public String getIs_manual() {
            return is_manual == null ? "N" : is_manual;
        }

        public void setIs_manual(String is_manual) {
            this.is_manual = is_manual;
        }
    }

    /**
     * Totals and counts from the reply. Only toll_fare and total_tax fall back to 0.0. Cash,
     * total, fare and the other values stay null when absent, so unboxing them into double or int
     * needs a check first.
     */
    public class Earning implements Serializable{
        @SerializedName("cash")
        @Expose
        private Double cash;
        @SerializedName("bank_deposit")
        @Expose
        private Double bankDeposit;
        @SerializedName("total")
        @Expose
        private Double total;
        @SerializedName("completed_rides")
        @Expose
        private Integer completedRides;
        @SerializedName("cancelled_rides")
        @Expose
        private Integer cancelledRides;
        @SerializedName("fare")
        @Expose
        private Double fare;
        @SerializedName("fee")
        @Expose
        private Double fee;
        @SerializedName("surge")
        @Expose
        private Double surge;
        @SerializedName("discount")
        @Expose
        private Double discount;
        @SerializedName("toll_fare")
        @Expose
        private Double toll_fare;

        @SerializedName("total_tax")
        @Expose
        private Double total_tax;

        public Double getCash() {
            return cash;
        }

        public void setCash(Double cash) {
            this.cash = cash;
        }

        public Double getBankDeposit() {
            return bankDeposit;
        }

        public void setBankDeposit(Double bankDeposit) {
            this.bankDeposit = bankDeposit;
        }

        public Double getTotal() {
            return total;
        }

        public void setTotal(Double total) {
            this.total = total;
        }

        public Integer getCompletedRides() {
            return completedRides;
        }

        public void setCompletedRides(Integer completedRides) {
            this.completedRides = completedRides;
        }

        public Integer getCancelledRides() {
            return cancelledRides;
        }

        public void setCancelledRides(Integer cancelledRides) {
            this.cancelledRides = cancelledRides;
        }

        public Double getFare() {
            return fare;
        }

        public void setFare(Double fare) {
            this.fare = fare;
        }

        public Double getFee() {
            return fee;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public Double getSurge() {
            return surge;
        }

        public void setSurge(Double surge) {
            this.surge = surge;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        /**
         * The 0.0 default lets this value add into totals even when the reply leaves out
         * toll_fare.
         */
        public Double getToll_fare() {
            return toll_fare == null ? 0.0D : toll_fare;
        }

        public void setToll_fare(Double toll_fare) {
            this.toll_fare = toll_fare;
        }

        public Double getTotal_tax() {
            return total_tax == null ? 0.00D : total_tax;
        }

        public void setTotal_tax(Double total_tax) {
            this.total_tax = total_tax;
        }
    }
}
