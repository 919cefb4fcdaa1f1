/*
 * Shows the drop-off layout on its own screen with no other setup, so the layout can be viewed
 * alone.
 */
package com.dranorex.driver.ui.activity;

import android.os.Bundle;

import com.dranorex.driver.R;

import ui.BaseActivity;

public class ActivityTestLayout extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_off);
    }
}
