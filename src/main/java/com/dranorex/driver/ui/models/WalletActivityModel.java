/*
 * Holds one page of wallet activity as Gson reads it: the entries, an is_last flag, the current
 * balance, and a low-balance flag with its minimum. Each Wallet entry is one movement with its
 * trip id, amount, payment type, description, status and top-up date.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletActivityModel {

    @SerializedName("Wallet")
    @Expose
    private List<Wallet> wallet = null;
    @SerializedName("is_last")
    @Expose
    private String isLast;
    /**
     * The balance is a Double but min_balance is text, so comparing them needs
     * Double.parseDouble(minBalance), which throws on null or non-numeric text.
     */
    @SerializedName("wallet_balance")
    @Expose
    private Double walletBalance;
    /**
     * This flag is text, not a boolean, so any check has to compare the string.
     */
    @SerializedName("is_show_low_bal")
    @Expose
    private String isShowLowBal;
    @SerializedName("min_balance")
    @Expose
    private String minBalance;

    public List<Wallet> getWallet() {
        return wallet;
    }

    public String getIsLast() {
        return isLast;
    }

    public Double getWalletBalance() {
        return walletBalance;
    }

    public String getIsShowLowBal() {
        return isShowLowBal;
    }

    public String getMinBalance() {
        return minBalance;
    }

    public class Wallet {

        /**
         * A boxed Integer, null when the key is absent.
         */
        @SerializedName("trip_id")
        @Expose
        private Integer tripId;
        @SerializedName("amount")
        @Expose
        private Double amount;
        @SerializedName("payment_type")
        @Expose
        private String paymentType;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("topup_date")
        @Expose
        private Long topupDate;

        public Integer getTripId() {
            return tripId;
        }

        public Double getAmount() {
            return amount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public Long getTopupDate() {
            return topupDate;
        }
    }
}
