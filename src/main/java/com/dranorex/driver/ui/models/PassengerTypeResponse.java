/*
 * Lists the passenger types sent in a response, each an id and a title, and gives each one a check
 * flag that only local code sets.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassengerTypeResponse {

    @SerializedName("Passengertype")
    @Expose
    private List<Passengertype> passengertype = null;

    public List<Passengertype> getPassengertype() {
        return passengertype;
    }

    public class Passengertype {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;

        private boolean checked;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
