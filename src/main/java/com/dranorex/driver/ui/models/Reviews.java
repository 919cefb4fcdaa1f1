/*
 * Holds one review as Gson reads it: a Float rate, the review text and a Long date. These are the
 * same keys as RatingsAPIModel.Review, but rate is read as a Float.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reviews {

    @SerializedName("rate")
    @Expose
    private Float rate;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("date")
    @Expose
    private Long date;

    public Float getRate() {
        return rate;
    }

    public String getReview() {
        return review;
    }

    public Long getDate() {
        return date;
    }
}
