/*
 * Lets the driver top up the wallet. On creation it shows the currency symbol, loads the payment
 * types from user/masterdata into a list with the first entry preselected, and waits for the
 * submit button. After validation, a type with id 2 goes through the Rave card gateway, while any
 * other type is posted straight to driver/addtowallet. The gateway reports back through
 * onActivityResult, which posts the same amount with the gateway's data as the transaction detail.
 * A successful top-up shows a non-cancelable dialog whose Done button returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.common.utils.Logger;
import com.flutterwave.raveandroid.RaveConstants;
import com.flutterwave.raveandroid.RavePayActivity;
import com.flutterwave.raveandroid.RavePayManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityAddMoneyBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.PaymentMethodsAdapter;
import com.dranorex.driver.ui.models.MasterDataModel;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.utils.AppSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

/**
 * <p>
 * This screen is use to add money in wallet
 * </p>
 */
public class AddMoneyActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddMoneyBinding mBinding;
    /**
     * Parsed master data; it is set only after a successful load.
     */
    private MasterDataModel masterDataModel;
    private PaymentMethodsAdapter mAdapter;
    /**
     * Payment type used on submit. It is null until master data arrives, then holds the first
     * type, then whichever row the driver tapped last; validates treats null as data not yet
     * loaded.
     */
    private MasterDataModel.PaymentType mSelectedPaymentType;

    /**
     * Starts this screen for a result, so the fragment receives RESULT_OK after a successful
     * top-up; screen is used as the request code.
     */
    public static void launch(Fragment fragment, int screen) {
        Intent intent = new Intent(fragment.getActivity(), AddMoneyActivity.class);
        fragment.startActivityForResult(intent, screen);
    }

    /**
     * Same as the fragment variant, but the activity receives the result under the given request
     * code.
     */
    public static void launch(Activity activity, int screen) {
        Intent intent = new Intent(activity, AddMoneyActivity.class);
        activity.startActivityForResult(intent, screen);
    }

    /**
     * @param savedInstanceState -Screen instance otherwise null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_money);
        setUpToolBar();
        init();
        // Master data is fetched after init so the adapter already exists when onSuccess adds the
        // payment types to it.
        getMasterData();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.add_money);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow behaves like the back key.
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        // The symbol shown next to the amount comes from the stored user's company, so a user with
        // a company must be in the session.
        mBinding.tvCurrency.setText(AppSession.getUser(session).getCompany().getCurrencySymbol());
        mBinding.btnSubmit.setOnClickListener(this);
        // The adapter starts empty and is filled when master data arrives; the overridden callback
        // records the tapped row as the selected type.
        mAdapter = new PaymentMethodsAdapter(new ArrayList<MasterDataModel.PaymentType>(), R.layout.row_item_payment_methods, this) {
            @Override
            public void onItemClicked(MasterDataModel.PaymentType paymentType) {
                mSelectedPaymentType = paymentType;
            }
        };
        mBinding.recycler.setAdapter(mAdapter);
    }

    /* Api for master Data */
    public void getMasterData() {
        NetworkHelper networkHelper = new NetworkHelper(this, "user/masterdata");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                masterDataModel = gson.fromJson(response.toString(), MasterDataModel.class);
                // Preselects the first payment type so submitting works without a tap.
                mSelectedPaymentType = masterDataModel.getPaymentType().get(0);
                mAdapter.addItemList(masterDataModel.getPaymentType());
            }

            @Override
            public void onError(int statusCode, String error) {
                stopProgress();
                mDailogs.showSnackBar(mBinding.tvCurrency, error);
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    /**
     * Posts the top-up with the user's currency id. transactionDetail is empty for direct payment
     * types and holds the gateway's data object for card payments.
     */
    private void submitRequest(final String amount, final String paymentMode, String transactionDetail) {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/addtowallet");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();

//               SHOW TOP UP SUCCESS MESSAGE using PAYMENT MODE
                if ("1".equalsIgnoreCase(paymentMode)) {
                    showSuccessDialog();
                } else {
                    showSuccessForCardDialog();
                }


            }

            @Override
            public void onError(int statusCode, String error) {
                stopProgress();
                Logger.Error("onError : " + error);
                mDailogs.showSnackBarForLong(mBinding.tvCurrency, error);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("currency_id", AppSession.getUser(session).getCurrency());
        map.put("amount", amount);
        map.put("payment_type", paymentMode);
        map.put("transaction_detail", transactionDetail);
        networkHelper.executeRequest(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                validates();
                break;
        }
    }

    /* Method to Validate Form */
    private void validates() {
        // Checks run in order: empty amount, then a non-positive or unparsable amount, then the
        // payment type; only the first failing check shows an error.
        final String amount = mBinding.etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            mBinding.tilAmount.setError(getString(R.string.validation_amount));
            mBinding.etAmount.requestFocus();
        } else if (parseAmount(amount) <= 0) {
            mBinding.tilAmount.setError(getString(R.string.validation_valid_amount));
            mBinding.etAmount.requestFocus();
        } else if (mSelectedPaymentType != null) {
            // CHECK IF CARD IS SELECTED OPEN PAYMENT GATEAWAY ELSE CALL TOP UP API
            if (mSelectedPaymentType.getId() == 2) {
                initPaymentProcess(Double.parseDouble(amount));
            } else {
                submitRequest(amount, String.valueOf(mSelectedPaymentType.getId()), "");
            }

        }else{
            // No selected payment type means master data never loaded, so the driver is asked to
            // reload.
            mDailogs.showSnackBarForLong(mBinding.tvCurrency, getString(R.string.reload_page));
        }
    }


    /**
     * Returns -1 instead of throwing, so callers treat bad input as a non-positive amount.
     */
    private double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Non-cancelable, so Done is the only way out; it sets RESULT_OK for whoever called launch,
     * then finishes.
     */
    private void showSuccessDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_add_money);

        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * FLUTTER WAVE PAYMENT GATEAWAY
     */

    private void initPaymentProcess(double amount) {
        // Opens the Rave payment screen for the amount with the driver's name and email prefilled;
        // the outcome arrives in onActivityResult under RaveConstants.RAVE_REQUEST_CODE.
        final UserModel user = AppSession.getUser(session);
        // With symbol $ and amount 500 the narration reads "Please proceed to add $ 500.0",
        // because a double prints with its decimal part.
        final String narrative = "Please proceed to add " + user.getCompany().getCurrencySymbol() + " " + amount;
        // The transaction reference joins the user id and the current time in milliseconds, e.g.
        // user 42 at 1234 ms gives "42_1234", so repeated top-ups by one driver get distinct
        // references.
        new RavePayManager(this).setAmount(amount)
                .setCountry("NG")
                .setCurrency("NGN")
                .setEmail(user.getEmail())
                .setfName(user.getFirstName())
                .setlName(user.getLastName())
                .setNarration(narrative)
                .setPublicKey("YOUR_RAVE_PUBLIC_KEY")
                .setSecretKey("YOUR_RAVE_SECRET_KEY")
                .setTxRef(AppSession.getUser(session).getId() + "_" + Calendar.getInstance().getTimeInMillis())
                .acceptAccountPayments(true)
                .acceptCardPayments(true)
                .onStagingEnv(false)
                .withTheme(R.style.AppTheme)
                .initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gateway results that carry data are handled here; anything else goes to the base
        // class.
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            String message = data.getStringExtra("response");
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                Logger.Error("SUCCESS " + message);
                // On success the gateway's JSON is reduced to its data object; if parsing fails,
                // the raw response string is sent instead.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    message = jsonObject.getJSONObject("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The amount is read again from the field, so it must still hold what was charged;
                // with no selected type, card id "2" is assumed.
                submitRequest(mBinding.etAmount.getText().toString().trim(), mSelectedPaymentType != null ? String.valueOf(mSelectedPaymentType.getId()) : "2", message);
            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                // Errors and cancellations are only logged; nothing is posted and the screen stays
                // open.
                Logger.Error("ERROR " + message);
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                Logger.Error("CANCELLED " + message);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses the same layout as showSuccessDialog, but replaces its title and message with the
     * top-up texts before showing.
     */
    private void showSuccessForCardDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_add_money);

        TextView tvPaymentSuccess=(TextView)dialog.findViewById(R.id.tvPaymentSuccess);
        TextView tvPaymentSuccessMessage=(TextView)dialog.findViewById(R.id.tvPaymentSuccessMessage);

        tvPaymentSuccess.setText(R.string.topup_success);
        tvPaymentSuccessMessage.setText(R.string.topup_message);


        Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }


}
