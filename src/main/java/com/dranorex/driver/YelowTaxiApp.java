package com.dranorex.driver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.common.utils.SessionManager;

import java.util.Locale;

/**
 * The application: holds the backend address, whether a screen of the app is in front, and the
 * language the driver chose.
 */
public class YelowTaxiApp extends Application {

    /**
     * Root of the REST API; paths such as "driver/login" are appended to it, so it ends with a
     * slash. Set with the system property yelowtaxi.base_url.
     */
    public static final String BASE_URL = System.getProperty("yelowtaxi.base_url", "http://127.0.0.1:8090/");

    /** The dispatch server's socket.io address; system property yelowtaxi.socket_url. */
    public static final String SOCKET_URL = System.getProperty("yelowtaxi.socket_url", "http://127.0.0.1:3000");

    /** Root of the company's web pages (about, terms, privacy); system property yelowtaxi.web_url. */
    public static final String WEB_URL = System.getProperty("yelowtaxi.web_url", "http://127.0.0.1:8090/");

    /** Root of the country lookup by IP address; system property yelowtaxi.country_lookup_url. */
    public static final String COUNTRY_LOOKUP_URL = System.getProperty("yelowtaxi.country_lookup_url", "http://127.0.0.1:8090/");

    private static YelowTaxiApp mInstance;
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initLanguage();
    }

    public static YelowTaxiApp getInstance() {
        return mInstance;
    }

    /**
     * Applies the language stored under "language" in the session (a language name such as
     * "English" or a code such as "en"). Nothing stored, or a name that matches no locale, keeps
     * the device language.
     */
    public void initLanguage() {
        String language = new SessionManager(this).getDataByKey(SessionManager.KEY_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            return;
        }
        for (Locale available : Locale.getAvailableLocales()) {
            if (language.equalsIgnoreCase(available.getLanguage())
                    || language.equalsIgnoreCase(available.getDisplayLanguage(Locale.ENGLISH))
                    || language.equalsIgnoreCase(available.getDisplayLanguage(available))) {
                Locale locale = new Locale(available.getLanguage());
                Locale.setDefault(locale);
                Configuration configuration = getResources().getConfiguration();
                configuration.setLocale(locale);
                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                return;
            }
        }
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
