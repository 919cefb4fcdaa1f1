/*
 * Holds a user profile as Gson reads it: identity, contact, licence and insurance details,
 * ratings, wallet and manual-trip flags, and currency and language preferences. A nested
 * CompanyModel sits under the Company key. Accessors return fields unchanged, except getCurrency,
 * which maps a null or empty value to "". Only four fields carry @Expose, so a Gson instance built
 * with excludeFieldsWithoutExposeAnnotation would fill only currency, currency_symbol, language
 * and language_name; a default Gson fills all of them.
 */
package com.dranorex.driver.ui.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModel implements Serializable{



	@SerializedName("city")
    private String mCity;
    /**
     * Null when the Company key is absent; note that this key is capitalized, unlike the others.
     */
    @SerializedName("Company")
    private CompanyModel mCompany;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("first_name")
    private String mFirstName;
    /**
     * Stored as a Long rather than an Integer, so ids beyond the int range still parse; null when
     * absent.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("image")
    private String mImage;
    /**
     * Expiry dates stay as the server's strings, with no date parsing or validation here.
     */
    @SerializedName("insurance_expiry_date")
    private String mInsuranceExpiryDate;
    @SerializedName("insurance_number")
    private String mInsuranceNumber;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("license_expiry_date")
    private String mLicenseExpiryDate;
    @SerializedName("license_number")
    private String mLicenseNumber;
    @SerializedName("phone_no")
    private String mPhoneNo;
    /**
     * dial_code keeps its JSON spelling, and getDial_code follows it, unlike the m-prefixed fields
     * above.
     */
    @SerializedName("dial_code")
    private String dial_code;
    @SerializedName("phone_verified")
    private String mPhoneVerified;

            /**
             * The rating and review count arrive as strings, so callers must parse them before any
             * arithmetic and handle null when the keys are missing.
             */
            @SerializedName("ratings")
            private String ratings;

            @SerializedName("total_reviews")
            private String total_reviews;


            /**
             * is_wallet_enable and manual_trip_enable are raw strings with no boolean conversion
             * here.
             */
            @SerializedName("is_wallet_enable")
            private String is_wallet_enable;


            @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * currency_symbol is stored separately from currency and is never derived from it.
     */
    @Expose
    @SerializedName("currency_symbol")
    private String currency_symbol;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("language_name")
            private String language_name;

                @SerializedName("manual_trip_enable")
                private String manual_trip_enable;



    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getTotal_reviews() { return total_reviews; }

    public void setTotal_reviews(String total_reviews) { this.total_reviews = total_reviews; }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public CompanyModel getCompany() {
        return mCompany;
    }

    public void setCompany(CompanyModel company) {
        mCompany = company;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getInsuranceExpiryDate() {
        return mInsuranceExpiryDate;
    }

    public void setInsuranceExpiryDate(String insuranceExpiryDate) {
        mInsuranceExpiryDate = insuranceExpiryDate;
    }

    public String getInsuranceNumber() {
        return mInsuranceNumber;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        mInsuranceNumber = insuranceNumber;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getLicenseExpiryDate() {
        return mLicenseExpiryDate;
    }

    public void setLicenseExpiryDate(String licenseExpiryDate) {
        mLicenseExpiryDate = licenseExpiryDate;
    }

    public String getLicenseNumber() {
        return mLicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        mLicenseNumber = licenseNumber;
    }

    public String getPhoneNo() {
        return mPhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }


    public String getPhoneVerified() {
        return mPhoneVerified;
    }

    public void setPhoneVerified(String phoneVerified) {
        mPhoneVerified = phoneVerified;
    }
    /**
     * TextUtils.isEmpty is true for both null and "", so a missing currency key and an empty value
     * each come back as "". The symbol and language getters have no such default and can return
     * null.
     */
    public String getCurrency() {
        return TextUtils.isEmpty(currency)?"":currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public String getIs_wallet_enable() {
        return is_wallet_enable;
    }

    public void setIs_wallet_enable(String is_wallet_enable) {
        this.is_wallet_enable = is_wallet_enable;
    }


    public String getManual_trip_enable() {
        return manual_trip_enable;
    }

    public void setManual_trip_enable(String manual_trip_enable) {
        this.manual_trip_enable = manual_trip_enable;
    }
}
