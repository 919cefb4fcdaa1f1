/*
 * Shows the welcome layout. When the continue button is pressed, it opens LoginWithPhone and
 * finishes this activity, so pressing back from the login screen does not return here.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityWelcomeBinding;

import ui.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding mBinding;

    /**
     * Starts the welcome screen from the given activity, with no extras and no result expected.
     */
    public static void launch(Activity context) {
        Intent i = new Intent(context, WelcomeActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);

        mBinding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginWithPhone.launch(WelcomeActivity.this);
                finish();
            }
        });
    }
}
