// Stand-in for Flutterwave Rave's RavePayActivity (com.flutterwave.raveandroid), the pay screen
// of a payment service that cannot be reached here. It takes no payment: it finishes at once
// with RESULT_CANCELLED and a "response" extra (JSON: status "cancelled", a message, the
// request's txRef, amount and currency), which the app handles as not paid.
// Tests only: RavePayActivity.setTestResult(resultCode, response) makes the next pay screen
// answer with that result code and response string instead (e.g. RESULT_SUCCESS and
// {"status":"success","data":{...}}); it is used once, then the screen answers unpaid again.
// No app code calls it. Written from the app's calls; not the library's source.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class RavePayActivity extends Activity {
    public static final int RESULT_SUCCESS = 111;
    public static final int RESULT_ERROR = 222;
    public static final int RESULT_CANCELLED = 333;

    private static Integer testResultCode;
    private static String testResponse;

    /** For tests only: the next pay screen answers with this result code and response. */
    public static synchronized void setTestResult(int resultCode, String response) {
        testResultCode = resultCode;
        testResponse = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(RavePayManager.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        synchronized (RavePayActivity.class) {
            if (testResultCode != null) {
                result.putExtra("response", testResponse);
                setResult(testResultCode, result);
                testResultCode = null;
                testResponse = null;
                finish();
                return;
            }
        }
        JSONObject response = new JSONObject();
        try {
            response.put("status", "cancelled");
            response.put("message", "Payment service not available");
            response.put("txRef", getIntent().getStringExtra(RavePayManager.EXTRA_TX_REF));
            response.put("amount", getIntent().getDoubleExtra(RavePayManager.EXTRA_AMOUNT, 0));
            response.put("currency", getIntent().getStringExtra(RavePayManager.EXTRA_CURRENCY));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.putExtra("response", response.toString());
        setResult(RESULT_CANCELLED, result);
        finish();
    }
}
