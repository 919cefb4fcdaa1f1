/*
 * Keeps the server's copy of this device's push token current. When the messaging library reports
 * a new token, onTokenRefresh saves it in the session, marks it as not yet sent, and posts it to
 * the driver/updatedevice endpoint. Only a successful response flips the flag back to sent. If no
 * user is logged in, the request is skipped and the flag stays false.
 */
package com.dranorex.driver.firebase;

import com.common.utils.Logger;
import com.common.utils.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.utils.AppSession;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.Error("Refreshed token received");
        final SessionManager session = new SessionManager(getApplicationContext());
        session.setFCMToken(refreshedToken);
        // Cleared before sending, so a failed or skipped upload leaves the session recording that
        // the server does not yet hold this token.
        session.tokenUpdatedToserver(false);
        sendRegistrationToServer(refreshedToken, session);
    }

    private void sendRegistrationToServer(String token, final SessionManager session) {
        NetworkHelper helper = new NetworkHelper(this, "driver/updatedevice");
        helper.setShouldPromptOnNoInternet(false);
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                session.tokenUpdatedToserver(true);
            }

            @Override
            public void onError(int requestCode, String message) {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("device_type", "A");
        params.put("device_id", token);
        // The request object and listener are built either way, but the call goes out only for a
        // logged-in user.
        if (AppSession.isUserLoggedIn(session))
            helper.executeRequest(params);
    }
}
