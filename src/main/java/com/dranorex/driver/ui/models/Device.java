/*
 * Holds device, SIM and phone details as strings and turns them into JSON through Gson. Each field
 * carries a @SerializedName key, so the JSON uses names such as DeviceOS and IMEINumber while Java
 * code goes through the getters and setters. toString returns that JSON, and Serializable lets an
 * instance travel through Java serialization.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * The annotation values set the JSON keys. Renaming a Java field leaves the JSON unchanged,
     * but changing an annotation value changes the key that is written and matched. None of the
     * setters validate or trim their input.
     */
    @SerializedName("DeviceVersion")
    private String mDeviceVersion;
    @SerializedName("IMEINumber")
    private String mIMEINumber;
    @SerializedName("NetworkCountryISO")
    private String mNetworkCountryISO;
    @SerializedName("SIMCountryISO")
    private String mSIMCountryISO;
    @SerializedName("SIMSerialID")
    private String mSIMSerialID;
    @SerializedName("SIMState")
    private String mSIMState;
    @SerializedName("UUIDNumber")
    private String mUUIDNumber;
    @SerializedName("PhoneNumber")
    private String mPhoneNumber;
    @SerializedName("DeviceManufacturer")
    private String mDeviceManufacturer;
    @SerializedName("DeviceOS")
    private String mDeviceOs;
    @SerializedName("BuildVersion")
    private String mBuildVersion;

    public String getDeviceVersion() {
        return mDeviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.mDeviceVersion = deviceVersion;
    }

    public String getIMEINumber() {
        return mIMEINumber;
    }

    public void setIMEINumber(String IMEINumber) {
        this.mIMEINumber = IMEINumber;
    }

    public String getNetworkCountryISO() {
        return mNetworkCountryISO;
    }

    public void setNetworkCountryISO(String networkCountryISO) {
        this.mNetworkCountryISO = networkCountryISO;
    }

    public String getSIMCountryISO() {
        return mSIMCountryISO;
    }

    public void setSIMCountryISO(String SIMCountryISO) {
        this.mSIMCountryISO = SIMCountryISO;
    }

    public String getSIMSerialID() {
        return mSIMSerialID;
    }

    public void setSIMSerialID(String SIMSerialID) {
        this.mSIMSerialID = SIMSerialID;
    }

    public String getSIMState() {
        return mSIMState;
    }

    public void setSIMState(String SIMState) {
        this.mSIMState = SIMState;
    }

    public String getUUIDNumber() {
        return mUUIDNumber;
    }

    public void setUUIDNumber(String UUIDNumber) {
        this.mUUIDNumber = UUIDNumber;
    }

    public String getDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.mDeviceManufacturer = deviceManufacturer;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public String getDeviceOs() {
        return mDeviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.mDeviceOs = deviceOs;
    }

    public String getBuildVersion() {
        return mBuildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.mBuildVersion = buildVersion;
    }

    /**
     * Builds a fresh Gson on each call and serializes the whole object, so logging or
     * concatenating a Device yields its JSON. By default Gson leaves out null fields, so a Device
     * with only setDeviceOs("Android") prints {"DeviceOS":"Android"}.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
