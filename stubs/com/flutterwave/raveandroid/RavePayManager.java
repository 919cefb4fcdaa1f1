// Stand-in for Flutterwave Rave's RavePayManager (com.flutterwave.raveandroid): collects the
// payment request (amount, currency, payer, reference, keys) and initialize() starts
// RavePayActivity for result with RaveConstants.RAVE_REQUEST_CODE. Written from the app's
// calls; not the library's source.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;

/**
 * Writes each setter's value into the RavePayActivity intent as a separate extra when it is
 * called, returning this for chaining, and initialize() only starts that activity for result with
 * RaveConstants.RAVE_REQUEST_CODE.
 */
public class RavePayManager {
    static final String EXTRA_AMOUNT = "amount";
    static final String EXTRA_COUNTRY = "country";
    static final String EXTRA_CURRENCY = "currency";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_FIRST_NAME = "fName";
    static final String EXTRA_LAST_NAME = "lName";
    static final String EXTRA_NARRATION = "narration";
    static final String EXTRA_PUBLIC_KEY = "publicKey";
    static final String EXTRA_SECRET_KEY = "secretKey";
    static final String EXTRA_TX_REF = "txRef";
    static final String EXTRA_ACCOUNT_PAYMENTS = "acceptAccountPayments";
    static final String EXTRA_CARD_PAYMENTS = "acceptCardPayments";
    static final String EXTRA_STAGING = "staging";
    static final String EXTRA_THEME = "theme";

    private final Activity activity;
    private final Intent intent;

    public RavePayManager(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, RavePayActivity.class);
    }

    public RavePayManager setAmount(double amount) {
        intent.putExtra(EXTRA_AMOUNT, amount);
        return this;
    }

    public RavePayManager setCountry(String country) {
        intent.putExtra(EXTRA_COUNTRY, country);
        return this;
    }

    public RavePayManager setCurrency(String currency) {
        intent.putExtra(EXTRA_CURRENCY, currency);
        return this;
    }

    public RavePayManager setEmail(String email) {
        intent.putExtra(EXTRA_EMAIL, email);
        return this;
    }

    public RavePayManager setfName(String fName) {
        intent.putExtra(EXTRA_FIRST_NAME, fName);
        return this;
    }

    public RavePayManager setlName(String lName) {
        intent.putExtra(EXTRA_LAST_NAME, lName);
        return this;
    }

    public RavePayManager setNarration(String narration) {
        intent.putExtra(EXTRA_NARRATION, narration);
        return this;
    }

    public RavePayManager setPublicKey(String publicKey) {
        intent.putExtra(EXTRA_PUBLIC_KEY, publicKey);
        return this;
    }

    public RavePayManager setSecretKey(String secretKey) {
        intent.putExtra(EXTRA_SECRET_KEY, secretKey);
        return this;
    }

    public RavePayManager setTxRef(String txRef) {
        intent.putExtra(EXTRA_TX_REF, txRef);
        return this;
    }

    public RavePayManager acceptAccountPayments(boolean accept) {
        intent.putExtra(EXTRA_ACCOUNT_PAYMENTS, accept);
        return this;
    }

    public RavePayManager acceptCardPayments(boolean accept) {
        intent.putExtra(EXTRA_CARD_PAYMENTS, accept);
        return this;
    }

    public RavePayManager onStagingEnv(boolean staging) {
        intent.putExtra(EXTRA_STAGING, staging);
        return this;
    }

    public RavePayManager withTheme(int theme) {
        intent.putExtra(EXTRA_THEME, theme);
        return this;
    }

    public void initialize() {
        activity.startActivityForResult(intent, RaveConstants.RAVE_REQUEST_CODE);
    }
}
