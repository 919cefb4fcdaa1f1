/*
 * Request callbacks: before it starts, on error with a code and message, and on success with
 * parsed JSON.
 */
package com.dranorex.driver.network.listeners;

import org.json.JSONObject;

public interface APIResponseListener {

    void onPreExecute();

    void onError(int ResponseCode, String ErrorMessage);

    void onSuccess(int ResponseCode, JSONObject response);

}
