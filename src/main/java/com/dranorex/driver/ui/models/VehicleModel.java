/*
 * Holds one vehicle record as Gson reads it from JSON. Each field is bound to a snake_case key by
 * its @SerializedName, so a Java field can be renamed freely, but the annotation value must match
 * the key in the data. AppSession.getVehicle builds this object from the stored vehicle string, or
 * returns a blank instance with every field null when nothing is stored. Implementing Serializable
 * lets Java serialization write the object, so every field type added here must itself be
 * serializable.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleModel implements Serializable {

    /**
     * Ids and counts are Long rather than long, so a key missing from the JSON, or a blank
     * VehicleModel, leaves them null. Callers that unbox them must check for null first.
     */
    @SerializedName("brand_id")
    private Long mBrandId;
    @SerializedName("id")
    private Long mId;
    @SerializedName("luggage_capacity")
    private Long mLuggageCapacity;
    @SerializedName("manufacturer")
    private String mManufacturer;
    @SerializedName("model_id")
    private Long mModelId;
    @SerializedName("no_of_seat")
    private Long mNoOfSeat;
    @SerializedName("number_plate")
    private String mNumberPlate;
    @SerializedName("type_id")
    private Long mTypeId;
    @SerializedName("image")
    private String image;
    @SerializedName("color")
    private String color;
    /**
     * model_name and case_id are Strings, unlike the Long ids above, and their accessors keep the
     * underscore names.
     */
    @SerializedName("model_name")
    private String model_name;
    @SerializedName("case_id")
    private String case_id;

    public Long getBrandId() {
        return mBrandId;
    }

    public void setBrandId(Long browndId) {
        mBrandId = browndId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getLuggageCapacity() {
        return mLuggageCapacity;
    }

    public void setLuggageCapacity(Long luggageCapacity) {
        mLuggageCapacity = luggageCapacity;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public Long getModelId() {
        return mModelId;
    }

    public void setModelId(Long modelId) {
        mModelId = modelId;
    }

    public Long getNoOfSeat() {
        return mNoOfSeat;
    }

    public void setNoOfSeat(Long noOfSeat) {
        mNoOfSeat = noOfSeat;
    }

    public String getNumberPlate() {
        return mNumberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        mNumberPlate = numberPlate;
    }

    public Long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(Long typeId) {
        mTypeId = typeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }
}
