package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickLocation {

    public class Location {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
