/*
 * Carries a passenger's id, name, picture and phone number as Gson reads them. It is Serializable,
 * so it can travel in an Intent or Bundle, and RideDetailAPIModel.User and
 * UpcomingAPIModel.Upcomming.User extend it to reuse these fields.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Passenger implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The dial code and the number are kept in separate fields, so a full number has to be built
     * from both.
     */
    @SerializedName("dial_code")
    @Expose
    private String dialCode;
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImage() {
        return image;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
