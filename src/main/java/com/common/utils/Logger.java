package com.common.utils;

import android.util.Log;

/**
 * Writes the app's messages to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "YelowTaxi";

    public static void Error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
