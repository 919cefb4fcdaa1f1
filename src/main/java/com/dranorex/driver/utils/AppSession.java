/*
 * Converts session objects between Gson and the JSON strings that SessionManager stores. The user,
 * company and vehicle getters return a fresh empty model when nothing is stored, while getNextRide
 * and getNextPassenger return null, so callers face both shapes. isUserLoggedIn combines the
 * stored token with the decoded user's phone-verified value.
 */
package com.dranorex.driver.utils;

import android.text.TextUtils;

import com.common.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.ui.models.CompanyModel;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.ui.models.VehicleModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class AppSession {

    public static UserModel getUser(SessionManager mSessionManager){
        String userString = mSessionManager.getUser();
        if (userString == null || userString.isEmpty()) {
            return new UserModel();
        }
        Type type = new TypeToken<UserModel>(){}.getType();
        // Malformed stored JSON makes Gson throw JsonSyntaxException here, and nothing catches it.
        return new Gson().fromJson(userString, type);
    }

    public static void setUser(UserModel user, SessionManager mSessionManager) throws JSONException {
        Gson gson =new Gson();
        try {
            // Converts through JSONObject because SessionManager.setUser takes one. Gson omits
            // null fields by default, so they are absent from the stored text.
            mSessionManager.setUser(new JSONObject(gson.toJson(user)));
        } catch (JSONException e) {
            // Rethrown after logging; SessionManager.setUser is never reached, so nothing new is
            // stored.
            e.printStackTrace();
            throw e;
        }
    }

    public static CompanyModel getCompany(SessionManager mSessionManager) {
        String userString = mSessionManager.getCompany();
        if (userString == null || userString.isEmpty()) {
            return new CompanyModel();
        }
        Type type = new TypeToken<CompanyModel>(){}.getType();
        return new Gson().fromJson(userString, type);
    }

    public static VehicleModel getVehicle(SessionManager mSessionManager){
        String vehicleModelString = mSessionManager.getVehicle();
        if (vehicleModelString == null || vehicleModelString.isEmpty()) {
            return new VehicleModel();
        }
        Type type = new TypeToken<VehicleModel>(){}.getType();
        return new Gson().fromJson(vehicleModelString, type);
    }

    public static boolean isUserLoggedIn(SessionManager mSessionManager){
        UserModel user = getUser(mSessionManager);
        // The check calls equalsIgnoreCase on the literal, so a null flag gives false instead of
        // throwing. With a token present, a flag of "y" returns true, while "N" or null returns
        // false.
        if (TextUtils.isEmpty(mSessionManager.getToken()) || user == null || !"Y".equalsIgnoreCase(user.getPhoneVerified())){
            return false;
        }
        return true;
    }

    public static Ride getNextRide(SessionManager mSessionManager){
        Gson gson = new GsonBuilder()
                .create();
        // TextUtils.isEmpty covers both null and empty strings; the stored detail is read again
        // for parsing below.
        if(TextUtils.isEmpty(mSessionManager.getNextRideDetail()))
            return null;

        Ride ride = gson.fromJson(mSessionManager.getNextRideDetail(), Ride.class);
        return ride;
    }

    public static Passenger getNextPassenger(SessionManager mSessionManager) {
        Gson gson = new GsonBuilder()
                .create();
        if(TextUtils.isEmpty(mSessionManager.getNextPassengerDetail()))
            return null;

        Passenger passenger = gson.fromJson(mSessionManager.getNextPassengerDetail(), Passenger.class);
        return passenger;
    }
}
