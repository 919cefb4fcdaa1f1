/*
 * Carries the driver's rating summary and a list of reviews as Gson reads them. The summary
 * figures arrive as text, while each Review has a numeric rate and a Long date.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RatingsAPIModel implements Serializable {

    @SerializedName("Myrating")
    @Expose
    private Myrating myrating;
    @SerializedName("Reviews")
    @Expose
    private List<Review> reviews = null;

    public Myrating getMyrating() {
        return myrating;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    /**
     * Every figure here is a String, so any arithmetic or comparison needs parsing first.
     */
    public class Myrating implements Serializable {

        @SerializedName("ratings")
        @Expose
        private String ratings;
        @SerializedName("total_reviews")
        @Expose
        private String totalReviews;
        @SerializedName("total_trips")
        @Expose
        private String total_trips;

        public String getRatings() {
            return ratings;
        }

        public String getTotalReviews() {
            return totalReviews;
        }

        public String getTotal_trips() {
            return total_trips;
        }
    }

    public class Review implements Serializable {

        /**
         * A boxed Double here, while the top-level Reviews class reads the same key as a Float.
         */
        @SerializedName("rate")
        @Expose
        private Double rate;
        @SerializedName("review")
        @Expose
        private String review;
        @SerializedName("date")
        @Expose
        private Long date;

        public Double getRate() {
            return rate;
        }

        public String getReview() {
            return review;
        }

        public Long getDate() {
            return date;
        }
    }
}
