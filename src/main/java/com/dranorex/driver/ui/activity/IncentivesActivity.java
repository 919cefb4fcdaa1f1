/*
 * Opens on two tabs, on-going and ended incentives, each a fragment in a ViewPager that the
 * TabLayout follows. onCreate installs the included toolbar, whose back arrow calls onBackPressed.
 * It then sets up the pager adapter, which creates both fragments up front and gives each tab its
 * title by position.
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
import android.view.View;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityIncentivesBinding;
import com.dranorex.driver.ui.fragments.IncentivesEndedFragment;
import com.dranorex.driver.ui.fragments.IncentivesOnGoingFragment;

import java.util.ArrayList;

import ui.BaseActivity;

/**
 * Shows the on-going and ended incentives as two tabs over a ViewPager.
 */
public class IncentivesActivity extends BaseActivity {

    private ActivityIncentivesBinding mBinding;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, IncentivesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_incentives);
        setUpToolBar();
        initializeView();
    }

    private void setUpToolBar() {
        // The title is shown in the toolbar's own text view, so the ActionBar title is turned off
        // below.
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_incentives);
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
        // With only two pages, a limit of one keeps both alive once created.
        mBinding.vpIncentives.setOffscreenPageLimit(1);
        mBinding.vpIncentives.setAdapter(mIncentivesPagerAdapter);
        // Called after setAdapter, so the tabs take their count and titles from the adapter.
        mBinding.tabsIncentives.setupWithViewPager(mBinding.vpIncentives);
    }

    class IncentivesPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order here gives the page order, and getPageTitle must use the same positions.
         */
        private ArrayList<Fragment> list = new ArrayList<>();

        IncentivesPagerAdapter(FragmentManager fm) {
            super(fm);
            list.add(new IncentivesOnGoingFragment());
            list.add(new IncentivesEndedFragment());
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
            // Position 0 is the on-going list and 1 the ended list; any other position gets an
            // empty title.
            switch (position) {
                case 0:
                    return getString(R.string.str_on_going);
                case 1:
                    return getString(R.string.str_ended);
            }
            return "";
        }
    }
}
