/*
 * A single no-argument callback that signals a missing internet connection.
 */
package com.dranorex.driver.network.listeners;

public interface NoInternetListner {

    void onNoInternet();

}
