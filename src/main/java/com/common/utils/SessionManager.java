/*
 * Persists the signed-in user's session across six SecurePreferences stores, which the constructor
 * opens by name: a general store named after the app, and user, company, vehicle, token and trip
 * stores. Almost every setter puts one value and commits at once. Getters return a fixed default
 * when a key is absent: an empty string, -1, 0, false, or true for a few flags. User, company,
 * vehicle and token data are kept whole as JSON strings, and only getToken parses its JSON back.
 * Trip state lives in the trip store and is cleared selectively by clearTrip, clearTripForPool,
 * cancelTrip and clearTripBeforeManualRide. clearSession empties every store but restores the FCM
 * token and firebase driver id.
 */
package com.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Apart from KEY_POOL_ID, KEY_TRIP_ID and KEY_FIREBASE_TOKEN, the keys from here down to
     * KEY_TOKEN_TOKEN are not read by this class itself. They are names that can be passed to
     * storeUserData, getUserData or the getDataByKey and storeDataByKey overloads.
     */
    public static final String KEY_USER_ID = "id";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_DIAL_CODE = "dial_code";
    public static final String KEY_POOL_ID = "pool_id";
    public static final String KEY_TRIP_ID = "trip_id";
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_COMPANY_COUNTRY = "company_country";
    public static final String KEY_COMPANY_CURRENCY = "company_currency";
    public static final String KEY_COMPANY_CURRENCY_SYMBOL = "company_currency_symbol";
    public static final String KEY_COMPANY_ID = "company_id";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_USER_IMAGE = "user_image";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_LANGUAGE_ID = "language_id";
    public static final String KEY_AVERAGE_RATINGS = "average_ratings";
    public static final String KEY_FIREBASE_TOKEN = "token_fcm";
    public static final String KEY_LOCATION_ARRAY = "location_array";
    public static final String KEY_TOKEN_TYPE = "token_token_type";
    public static final String KEY_TOKEN_TOKEN = "token_token";

    /**
     * Each of these keys holds a whole JSON object as a string in its own store. KEY_COMPANY is
     * also the field name that setUser pulls out of the user JSON.
     */
    public static final String KEY_USER = "User";
    public static final String KEY_VEHICLE = "Vehicle";
    public static final String KEY_COMPANY = "Company";
    public static final String KEY_TOKEN = "Token";

    public static final String KEY_IS_SURGE_ENABLE = "surge_price_enable";
    public static final String KEY_FIREBASE_TOKEN_UPDATED = "token_sent_server";
    public static final String KEY_FIREBASE_DRIVER_ID = "firebase_driver_id";
    public static final String KEY_SELECTED_NAVIGATION_MAP = "selected_navigation_map";
    /**
     * pref is the general store used by the getDataByKey and storeDataByKey overloads. The other
     * five each hold one area, so a key written with storeDataByKey is not visible to getUserData,
     * and the reverse also holds.
     */
    private SecurePreferences pref;
    private SecurePreferences prefUser;
    private SecurePreferences prefCompany;
    private SecurePreferences prefVehicle;
    private SecurePreferences prefToken;
    private SecurePreferences prefTrip;

    /**
     * The context is used only to open the stores; the instance keeps no reference to it.
     */
    public SessionManager(Context context) {
        this.pref = SecurePreferences.getInstance(context, context.getResources().getString(R.string.app_name));
        prefUser = SecurePreferences.getInstance(context, "UserPref");
        prefCompany = SecurePreferences.getInstance(context, "CompanyPref");
        prefVehicle = SecurePreferences.getInstance(context, "VehiclePref");
        prefToken = SecurePreferences.getInstance(context, "TokenPref");
        prefTrip = SecurePreferences.getInstance(context, "TripPref");
    }

    /**
     * Saves the full user JSON, then passes its nested Company object to setCompany, which commits
     * the company store before the user store is committed here. A user JSON without a Company
     * entry makes optJSONObject return null, so the company is overwritten with an empty string. A
     * null userData throws at toString.
     */
    public void setUser(JSONObject userData) {
        prefUser.putString(KEY_USER, userData.toString());
        setCompany(userData.optJSONObject(KEY_COMPANY));
        prefUser.commit();
    }

    /**
     * Each map entry becomes its own key in the user store, with one commit after the loop; keys
     * already stored and not in the map are left as they are.
     */
    public void storeUserData(HashMap<String, String> userData) {
        for (String key : userData.keySet()) {
            prefUser.putString(key, userData.get(key));
        }
        prefUser.commit();
    }

    public String getUser() {
        return prefUser.getString(KEY_USER, "");
    }

    /**
     * Returns the stored string when the key exists in the user store, otherwise the caller's
     * default.
     */
    public String getUserData(String key, String defaultValue) {
        if (prefUser.containsKey(key)) {
            return prefUser.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void setFCMToken(String token) {
        prefUser.putString(KEY_FIREBASE_TOKEN, token);
        prefUser.commit();
    }

    public String getFCMToken() {
        return prefUser.getString(KEY_FIREBASE_TOKEN, "");
    }

    /**
     * @return whether token send to server or not
     */
    public boolean isTokenUpdatedToServer() {
        // Defaults to false. clearSession drops this flag but restores the FCM token, so after a
        // clear the token reads as not yet sent.
        return prefUser.getBoolean(KEY_FIREBASE_TOKEN_UPDATED, false);
    }

    /**
     * @param isUpdated boolean to save to pref, true to token updated to server & false if not updated
     */
    public void tokenUpdatedToserver(boolean isUpdated) {
        prefUser.putBoolean(KEY_FIREBASE_TOKEN_UPDATED, isUpdated);
        prefUser.commit();
    }

    /**
     * A null company is stored as an empty string, so getCompany returns "" both when nothing was
     * ever set and after a null was saved.
     */
    public void setCompany(JSONObject companyData) {
        prefCompany.putString(KEY_COMPANY, companyData == null ? "" : companyData.toString());
        prefCompany.commit();
    }

    public String getCompany() {
        return prefCompany.getString(KEY_COMPANY, "");
    }

    /**
     * Same null-to-empty handling as setCompany.
     */
    public void setVehicle(JSONObject vehicleData) {
        if (vehicleData != null) {
            prefVehicle.putString(KEY_VEHICLE, vehicleData.toString());
        } else {
            prefVehicle.putString(KEY_VEHICLE, "");
        }
        prefVehicle.commit();
    }

    public String getVehicle() {
        return prefVehicle.getString(KEY_VEHICLE, "");
    }

    public void saveCurrentPoolID(int poolID) {
        prefTrip.putInt(KEY_POOL_ID, poolID);
        prefTrip.commit();
    }

    /**
     * Returns -1 when no pool id is stored; clearTripForPool removes this key, so it reads -1
     * again afterwards.
     */
    public int getCurrentPoolId() {
        return prefTrip.getInt(KEY_POOL_ID, -1);
    }

    public void saveCurrentTripID(int tripId) {
        prefTrip.putInt(KEY_TRIP_ID, tripId);
        prefTrip.commit();
    }

    /**
     * -1 means no current trip; clearTrip writes -1 explicitly instead of removing the key.
     */
    public int getCurrentTripId() {
        return prefTrip.getInt(KEY_TRIP_ID, -1);
    }

    public void saveCurrentTripDestinationLat(String tripLat) {
        prefTrip.putString("saveCurrentTripDestinationLat", tripLat);
        prefTrip.commit();
    }

    /**
     * Latitude and longitude are kept as strings that default to "-1", not to an empty string. No
     * trip-clearing method removes them; only clearSession does.
     */
    public String getCurrentTripDestinationLat() {
        return prefTrip.getString("saveCurrentTripDestinationLat", "-1");
    }

    public void saveCurrentTripDestinationLong(String tripLong) {
        prefTrip.putString("currentTripDestinationLong", tripLong);
        prefTrip.commit();
    }

    public String getCurrentTripDestinationLong() {
        return prefTrip.getString("currentTripDestinationLong", "-1");
    }

    public void setToken(JSONObject userData) {
        prefToken.putString(KEY_TOKEN, userData.toString());
        prefToken.commit();
    }

    /**
     * Reads the stored JSON and joins its type and token fields with one space, so
     * {"type":"Bearer","token":"abc"} gives "Bearer abc". It returns "" when nothing is stored or
     * the string is not valid JSON. Missing fields become empty strings, so {} yields a single
     * space.
     */
    public String getToken() {
        String token = "";
        if (!TextUtils.isEmpty(prefToken.getString(KEY_TOKEN, ""))) {
            try {
                JSONObject tokenData = new JSONObject(prefToken.getString(KEY_TOKEN, ""));
                token = tokenData.optString("type") + " " + tokenData.optString("token");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return token;
    }

    /**
     * Shorthand for the String overload with an empty-string default.
     */
    public String getDataByKey(String key) {
        return getDataByKey(key, "");
    }

    /**
     * @return key value or the given default value if given key not found
     */
    public Boolean getDataByKey(String key, boolean defaultValue) {
        if (pref.containsKey(key)) {
            return pref.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * @return key value or the given default value if given key not found
     */
    public String getDataByKey(String key, String defaultValue) {
        if (pref.containsKey(key)) {
            return pref.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * @return key value or the given default value if given key not found
     */
    public int getDataByKey(String key, int defaultValue) {
        if (pref.containsKey(key)) {
            return pref.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * The three storeDataByKey overloads write to the general store and commit on every call.
     */
    public void storeDataByKey(String key, int value) {
        pref.putInt(key, value);
        pref.commit();
    }

    public void storeDataByKey(String key, String value) {
        pref.putString(key, value);
        pref.commit();
    }

    public void storeDataByKey(String key, boolean value) {
        pref.putBoolean(key, value);
        pref.commit();
    }

    /**
     * Writes into the user store instead, so the value is read back through getUserData, not
     * getDataByKey.
     */
    public void storeDataByKeyUser(String key, String value) {
        prefUser.putString(key, value);
        prefUser.commit();
    }

    public void clearDataByKey(String key) {
        pref.removeValue(key);
    }

    // clear all stored data, keeping the FCM token and firebase driver id
    public void clearSession() {
        // Both values must be read before any store is wiped, because the token lives in the user
        // store and the driver id in the general store.
        String firebaseToken = getFCMToken();
        // If no driver id was stored, 0 is read and 0 is written back, so the key exists
        // afterwards with the value 0.
        int firebaseDriverId = getDataByKey(SessionManager.KEY_FIREBASE_DRIVER_ID, 0);
        pref.clear();
        pref.commit();
        prefUser.clear();
        prefUser.commit();
        prefCompany.clear();
        prefCompany.commit();
        prefVehicle.clear();
        prefVehicle.commit();
        prefToken.clear();
        prefToken.commit();
        prefTrip.clear();
        prefTrip.commit();
        // setFCMToken and storeDataByKey each commit, so the two kept values are saved into the
        // now-empty stores.
        setFCMToken(firebaseToken);
        storeDataByKey(SessionManager.KEY_FIREBASE_DRIVER_ID, firebaseDriverId);
    }

    /**
     * Only the saved screen goes, so getTripScreen returns -1 until saveTripScreen is called
     * again.
     */
    public void clearTripScreen() {
        prefTrip.removeValue("trip_screen");
        prefTrip.commit();
    }

    // clear current trip data and keep pool data
    public void clearTrip() {
        prefTrip.removeValue("isArrivedAtPickup");
        // This check must run before next_ride_data is removed below. With no next ride queued,
        // the current trip is reset: its id becomes -1 and its screen, ride and passenger data are
        // removed. With a next ride queued, those current values stay. Either way the next ride
        // and passenger data are dropped, and the pool id is untouched.
        if (TextUtils.isEmpty(getNextRideDetail())) {
            saveCurrentTripID(-1);
            prefTrip.removeValue("trip_screen");
            prefTrip.removeValue("ride_data");
            prefTrip.removeValue("passenger_data");
        }
        prefTrip.removeValue("next_ride_data");
        prefTrip.removeValue("next_passenger_data");
        prefTrip.commit();
    }

    /**
     * Removes pool_id and trip_id, the same names as KEY_POOL_ID and KEY_TRIP_ID, so both getters
     * return -1 afterwards. New request data, destination coordinates and flags such as
     * isOnPaymentScreen remain.
     */
    public void clearTripForPool() {
        prefTrip.removeValue("isArrivedAtPickup");
        prefTrip.removeValue("trip_screen");
        prefTrip.removeValue("pool_id");
        prefTrip.removeValue("trip_id");
        prefTrip.removeValue("ride_data");
        prefTrip.removeValue("isPoolRequest");
        prefTrip.removeValue("passenger_data");
        prefTrip.removeValue("next_ride_data");
        prefTrip.removeValue("next_passenger_data");
        prefTrip.commit();
    }

    // clear upcoming trip data
    public void cancelTrip() {
        // Only the arrival flag and the queued next ride are removed; the current trip and its
        // screen stay.
        prefTrip.removeValue("isArrivedAtPickup");
        prefTrip.removeValue("next_ride_data");
        prefTrip.removeValue("next_passenger_data");
        prefTrip.commit();
    }

    // clear data before entering next manual ride
    public void clearTripBeforeManualRide(){
        // Trip id, screen and next-ride data are left in place.
        prefTrip.removeValue("ride_data");
        prefTrip.removeValue("passenger_data");
        prefTrip.commit();
    }

    public void saveTripScreen(int screenType) {
        prefTrip.putInt("trip_screen", screenType);
        prefTrip.commit();
    }

    public int getTripScreen() {
        return prefTrip.getInt("trip_screen", -1);
    }

    public void saveCurrentTripData(String tripData) {
        prefTrip.putString("ride_data", tripData);
        prefTrip.commit();
    }

    public void saveNextTripData(String tripData) {
        prefTrip.putString("next_ride_data", tripData);
        prefTrip.commit();
    }

    /**
     * Unlike the other ids, this defaults to 0 instead of -1, and only clearSession removes it.
     */
    public void saveNextTripID(int tripId) {
        prefTrip.putInt("next_ride_id", tripId);
        prefTrip.commit();
    }

    public int getNextTripID() {
        return prefTrip.getInt("next_ride_id", 0);
    }

    public void saveCurrentPassengerData(String passengerData) {
        prefTrip.putString("passenger_data", passengerData);
        prefTrip.commit();
    }

    public void saveNextPassengerData(String passengerData) {
        prefTrip.putString("next_passenger_data", passengerData);
        prefTrip.commit();
    }

    public String getRideDetail() {
        return prefTrip.getString("ride_data", "");
    }

    public String getNextRideDetail() {
        return prefTrip.getString("next_ride_data", "");
    }

    public String getPassengerDetail() {
        return prefTrip.getString("passenger_data", "");
    }

    public String getNextPassengerDetail() {
        return prefTrip.getString("next_passenger_data", "");
    }

    public void setOnlineStatus(boolean online) {
        prefUser.putBoolean("online_status", online);
        prefUser.commit();
    }

    /**
     * Defaults to true when never set. It is kept in the user store, so no trip-clearing method
     * touches it.
     */
    public boolean isOnline() {
        return prefUser.getBoolean("online_status", true);
    }

    public void setNewRequestScreen(boolean isNewRequestScreen) {
        prefUser.putBoolean("isNewRequestScreen", isNewRequestScreen);
        prefUser.commit();
    }

    public boolean isNewRequestScreen() {
        return prefUser.getBoolean("isNewRequestScreen", false);
    }

    /**
     * Only clearSession removes the new request data; the trip-clearing methods leave it.
     */
    public void saveNewRequestData(String requestData) {
        prefTrip.putString("new_request_data", requestData);
        prefTrip.commit();
    }

    public String getNewRequestData() {
        return prefTrip.getString("new_request_data", "");
    }

    public void setPoolTripStatus(int status) {
        prefTrip.putInt("poolTripStatus", status);
        prefTrip.commit();
    }

    public int getPoolTripStatus() {
        return prefTrip.getInt("poolTripStatus", -1);
    }

    public void setIsPoolRequest(boolean isPoolRequest) {
        prefTrip.putBoolean("isPoolRequest", isPoolRequest);
        prefTrip.commit();
    }

    public boolean isPoolRequest() {
        return prefTrip.getBoolean("isPoolRequest", false);
    }

    public void setIsOnPaymentScreen(boolean isOnPaymentScreen) {
        prefTrip.putBoolean("isOnPaymentScreen", isOnPaymentScreen);
        prefTrip.commit();
    }

    public boolean isOnPaymentScreen() {
        return prefTrip.getBoolean("isOnPaymentScreen", false);
    }

    /**
     * Defaults to true. It lives in the trip store, so clearSession makes it read true again.
     */
    public boolean isForFirstTime() {
        return prefTrip.getBoolean("isForFirstTime", true);
    }

    public void setIsForFirstTime(boolean isFirstTime) {
        prefTrip.putBoolean("isForFirstTime", isFirstTime);
        prefTrip.commit();
    }

    public void saveNewRequestStart(long startTime) {
        prefTrip.putLong("new_request_start_time", startTime);
        prefTrip.commit();
    }

    /**
     * Returns 0 when no start time was saved; the unit is whatever the caller passed to
     * saveNewRequestStart.
     */
    public long getRequestStartTime() {
        return prefTrip.getLong("new_request_start_time", 0);
    }

    public void setIsSaveLocation(boolean isSave) {
        prefTrip.putBoolean("is_save_location", isSave);
        prefTrip.commit();
    }

    public boolean isSaveLocation() {
        return prefTrip.getBoolean("is_save_location", false);
    }

    public void setIsArrivedAtPickup(boolean isArrived) {
        prefTrip.putBoolean("isArrivedAtPickup", isArrived);
        prefTrip.commit();
    }

    /**
     * The flag is removed by clearTrip, clearTripForPool and cancelTrip, so it reads false after
     * any of them.
     */
    public boolean isArrivedAtPickup() {
        return prefTrip.getBoolean("isArrivedAtPickup", false);
    }

    public void setIsOnChatScreen(boolean isOnChatScreen) {
        prefTrip.putBoolean("isOnChatScreen", isOnChatScreen);
        prefTrip.commit();
    }

    public boolean isOnChatScreen() {
        return prefTrip.getBoolean("isOnChatScreen", false);
    }

    public void setIsAutoReject(boolean isAutoReject) {
        prefTrip.putBoolean("isAutoReject", isAutoReject);
        prefTrip.commit();
    }

    /**
     * Defaults to false; no trip-clearing method removes it, only clearSession.
     */
    public boolean isAutoReject() {
        return prefTrip.getBoolean("isAutoReject", false);
    }
}
