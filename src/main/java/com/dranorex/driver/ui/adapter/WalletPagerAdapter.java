/*
 * Supplies a ViewPager with three earnings summaries: today, weekly and custom range. The
 * fragments are created once in the constructor and returned by position, so each page always gets
 * the same instance. Page titles come from string resources by position, and any position outside
 * 0 to 2 gets an empty title.
 */
package com.dranorex.driver.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranorex.driver.R;
import com.dranorex.driver.ui.fragments.FragmentEarningCustom;
import com.dranorex.driver.ui.fragments.FragmentSummaryToday;
import com.dranorex.driver.ui.fragments.FragmentSummaryWeekly;

import java.util.ArrayList;

public class WalletPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;
    private Activity mActivity;

    public WalletPagerAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mActivity = activity;
        list = new ArrayList<>();
        // The order of these adds fixes each fragment's position, and it must match the cases in
        // getPageTitle.
        list.add(new FragmentSummaryToday());
        list.add(new FragmentSummaryWeekly());
        list.add(new FragmentEarningCustom());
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
        switch (position) {
            case 0:
                return mActivity.getString(R.string.str_today);
            case 1:
                return mActivity.getString(R.string.str_weekly);
            case 2:
                return mActivity.getString(R.string.str_custom);
        }
        return "";
    }
}
