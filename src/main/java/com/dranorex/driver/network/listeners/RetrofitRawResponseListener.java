/*
 * The same request callbacks, except that success delivers the raw response string.
 */
package com.dranorex.driver.network.listeners;

public interface RetrofitRawResponseListener {

    void onPreExecute();

    void onError(int ResponseCode, String ErrorMessage);

    void onSuccess(int ResponseCode, String response);

}
