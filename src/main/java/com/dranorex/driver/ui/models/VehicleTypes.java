/*
 * Describes one vehicle category that Gson reads from JSON, with prices, seats, icon and type
 * text. It also carries an isSelected flag that lives beside the mapped fields.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleTypes implements Serializable {

    /**
     * Charges are Long, so a fractional JSON value such as 2.5 makes Gson's parse fail rather than
     * round.
     */
    @SerializedName("charge_per_km")
    private Long mChargePerKm;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("id")
    private Long mId;
    @SerializedName("min_charge")
    private Long mMinCharge;
    @SerializedName("no_of_seat")
    private Long mNoOfSeat;
    @SerializedName("type")
    private String mType;
    private boolean isSelected = false;

    public Long getChargePerKm() {
        return mChargePerKm;
    }

    public void setChargePerKm(Long chargePerKm) {
        mChargePerKm = chargePerKm;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getMinCharge() {
        return mMinCharge;
    }

    public void setMinCharge(Long minCharge) {
        mMinCharge = minCharge;
    }

    public Long getNoOfSeat() {
        return mNoOfSeat;
    }

    public void setNoOfSeat(Long noOfSeat) {
        mNoOfSeat = noOfSeat;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
