/*
 * Shows a summary screen with a back-navigating toolbar above two tabbed pages, one for today and
 * one weekly. The pager adapter holds both fragments and supplies the tab labels through its page
 * titles.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivitySummaryBinding;
import com.dranorex.driver.ui.fragments.FragmentSummaryToday;
import com.dranorex.driver.ui.fragments.FragmentSummaryWeekly;

import java.util.ArrayList;

import ui.BaseActivity;

public class SummaryActivity extends BaseActivity {

    private ActivitySummaryBinding mBinding;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, SummaryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_summary);
        setUpToolBar();
        initializeView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_summary);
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

    private void initializeView() {
        IncentivesPagerAdapter mIncentivesPagerAdapter = new IncentivesPagerAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 1 keeps the neighbour of the visible page alive, so both
        // fragments stay attached.
        mBinding.vpEarnings.setOffscreenPageLimit(1);
        mBinding.vpEarnings.setAdapter(mIncentivesPagerAdapter);
        // Tabs are built from the adapter's count and getPageTitle, so the adapter must be set on
        // the pager before this call.
        mBinding.tabsEarnings.setupWithViewPager(mBinding.vpEarnings);
    }

    class IncentivesPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both fragments are built once in the constructor, and getItem returns these same
         * instances. Their order here fixes the order of the tabs.
         */
        private ArrayList<Fragment> list = new ArrayList<>();

        IncentivesPagerAdapter(FragmentManager fm) {
            super(fm);
            list.add(new FragmentSummaryToday());
            list.add(new FragmentSummaryWeekly());
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the list order, so position 0 is today and 1 is weekly. Any other
            // position gets an empty title.
            switch (position) {
                case 0:
                    return getString(R.string.str_today);
                case 1:
                    return getString(R.string.str_weekly);
            }
            return "";
        }

    }
}
