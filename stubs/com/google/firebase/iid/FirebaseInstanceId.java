// Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase Instance ID.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's push token, made on the device the first time it is asked for and kept in the
 * app's shared preferences ("com.google.firebase.iid", key "token"). Making one tells the app's
 * FirebaseInstanceIdService (a start with action com.google.firebase.INSTANCE_ID_EVENT).
 */
public final class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final String ACTION_TOKEN_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The token; the app is the one the process runs (looked up on each call).
     */
    public synchronized String getToken() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
            app.startService(new Intent(ACTION_TOKEN_EVENT).setPackage(app.getPackageName()));
        }
        return token;
    }
}
