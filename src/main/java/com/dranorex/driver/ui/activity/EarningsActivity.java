/*
 * Hosts the earnings screen as two tabs, today and weekly, each backed by a fragment. The pager
 * adapter creates both fragments once, and the tab layout takes its labels from getPageTitle. The
 * toolbar's back arrow calls onBackPressed.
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
import com.dranorex.driver.databinding.ActivityEarningsBinding;
import com.dranorex.driver.ui.fragments.FragmentEarningsToday;
import com.dranorex.driver.ui.fragments.FragmentEarningsWeekly;

import java.util.ArrayList;

import ui.BaseActivity;

public class EarningsActivity extends BaseActivity {

    private ActivityEarningsBinding mBinding;

    public static void launch(final Activity context) {
        context.startActivity(new Intent(context, EarningsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_earnings);
        setUpToolBar();
        // The toolbar is set up before the pager, but the two steps do not depend on each other.
        initializeView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_earnings);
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
        IncentivesPagerAdapter incentivesPagerAdapter = new IncentivesPagerAdapter(getSupportFragmentManager());
        // A limit of 1 keeps the neighbouring page alive; with only two pages, both stay loaded.
        mBinding.vpEarnings.setOffscreenPageLimit(1);
        mBinding.vpEarnings.setAdapter(incentivesPagerAdapter);
        // Must come after setAdapter, because the tabs are created from the adapter's page count
        // and titles.
        mBinding.tabsEarnings.setupWithViewPager(mBinding.vpEarnings);
    }

    /**
     * Creates both fragments up front and serves them by index, so getCount is 2. Any position
     * above 1 would throw in getItem.
     */
    class IncentivesPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> list = new ArrayList<>();

        IncentivesPagerAdapter(FragmentManager manager) {
            super(manager);
            list.add(new FragmentEarningsToday());
            list.add(new FragmentEarningsWeekly());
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
            // The title order must match the order fragments are added to the list: today at 0,
            // weekly at 1. Any other position gets an empty title.
            switch (position) {
                case 0:
                    return (getString(R.string.str_today));
                case 1:
                    return (getString(R.string.str_weekly));
                default:
                    return "";
            }
        }
    }

}
