/*
 * Lets the user submit a help issue with a subject and description. An optional title extra fills
 * and locks the subject field, and an optional trip id is attached to the request. The submit
 * button checks that the description is not blank, then posts the title and description to
 * user/submitissue. On success a thank-you toast is shown and the screen closes; on error the
 * response appears in a snackbar.
 */
package com.dranorex.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityHelpBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class HelpActivity extends BaseActivity {

    ActivityHelpBinding mBinding;
    String title = "";
    /**
     * -1 means no trip is attached; only a value other than -1 is sent with the request.
     */
    private int trip_id;

    public static void launch(Context context, final String title) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Adds the trip id, so the submitted issue is linked to that trip.
     */
    public static void launch(Context context, final String title, final int trip_id) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("trip_id", trip_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        setUpToolBar();

        getIntentData();
        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check uses trimmed text, but the description is sent untrimmed.
                if (mBinding.etMessage.getText().toString().trim().isEmpty())
                    mDailogs.showSnackBar(mBinding.getRoot(), getString(R.string.str_please_enter_description));
                else
                    API_SUBMIT_DATA();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;

    }

    private void getIntentData() {

        // With no extras at all, this block is skipped and trip_id keeps its field default of 0.
        // The -1 check then passes, and "0" is sent as the trip id.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("title")) {
                title = getIntent().getExtras().getString("title");
                mBinding.tvSubject.setText(title);
                // The subject is disabled so a title passed in by the caller cannot be edited.
                mBinding.tvSubject.setEnabled(false);
            }

            // When extras exist but lack "trip_id", this yields -1, so no trip id is sent.
            trip_id = getIntent().getIntExtra("trip_id", -1);
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.help);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void API_SUBMIT_DATA() {
        NetworkHelper networkHelper = new NetworkHelper(this, "user/submitissue");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();

                mDailogs.showToast(getString(R.string.thanks_feedback));
                // The screen closes only on success; on error it stays open with the text kept for
                // another try.
                finish();

            }

            @Override
            public void onError(int statusCode, String response) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.getRoot(), response);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        // The subject is read from the field, so it is either the passed-in title or what the user
        // typed.
        stringHashMap.put("title", mBinding.tvSubject.getText().toString().trim());
        stringHashMap.put("description", mBinding.etMessage.getText().toString());

        if (trip_id != -1)
            stringHashMap.put("trip_id", String.valueOf(trip_id));

        networkHelper.executeRequest(stringHashMap);
    }

}
