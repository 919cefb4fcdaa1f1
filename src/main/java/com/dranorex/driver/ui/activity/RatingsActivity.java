/*
 * Loads the driver's rating summary from driver/myratings and shows the total and rated trip
 * counts, the rated share as a percentage circle, the average rating, and two tabs built from the
 * same parsed model. The request starts in onCreate after the toolbar is set up. The pager and
 * tabs are filled only when the response succeeds.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityRatingsBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.fragments.RatingsTabRatingsFragment;
import com.dranorex.driver.ui.fragments.RatingsTabReviewFragment;
import com.dranorex.driver.ui.models.RatingsAPIModel;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class RatingsActivity extends BaseActivity {

    private ActivityRatingsBinding mBinding;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RatingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ratings);

        setUpToolBar();
        getRatingsAPI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_ratings);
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

    private void getRatingsAPI() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/myratings");
        // 1: show the no-internet prompt as a snack bar
        networkHelper.setNoInternetPromptType(1, mBinding.getRoot());
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int requestId, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                // Gson maps the whole response onto RatingsAPIModel, which feeds both the header
                // views and the tab fragments.
                RatingsAPIModel ratingsAPIModel = gson.fromJson(response.toString(), RatingsAPIModel.class);

                RatingsPagerAdapter ratingsPagerAdapter = new RatingsPagerAdapter(getSupportFragmentManager(), ratingsAPIModel);
                // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
                mBinding.vpRatings.setOffscreenPageLimit(1);
                mBinding.vpRatings.setAdapter(ratingsPagerAdapter);
                // The tab titles come from getPageTitle.
                mBinding.tabsRatings.setupWithViewPager(mBinding.vpRatings);

                mBinding.tvTotalTrips.setText(ratingsAPIModel.getMyrating().getTotal_trips());
                mBinding.tvRatedTrips.setText(ratingsAPIModel.getMyrating().getTotalReviews());

                // Empty counts are treated as 0. The circle shows reviewed trips as a percentage
                // of all trips: 15 reviews out of 20 trips gives 75. The totalTrips check avoids
                // dividing by zero, and with no trips the circle keeps its existing value.
                float totalTrips = TextUtils.isEmpty(ratingsAPIModel.getMyrating().getTotal_trips()) ? 0 : Float.parseFloat(ratingsAPIModel.getMyrating().getTotal_trips());
                float totalReviews = TextUtils.isEmpty(ratingsAPIModel.getMyrating().getTotalReviews()) ? 0 : Float.parseFloat(ratingsAPIModel.getMyrating().getTotalReviews());
                if (totalTrips > 0)
                    mBinding.circleView.setValue((totalReviews / totalTrips) * 100f);

                mBinding.tvRatings.setText(ratingsAPIModel.getMyrating().getRatings());
                // The average rating text is parsed for the star bar, so "4.5" fills four and a
                // half stars; empty text gives 0.
                float ratingCount = TextUtils.isEmpty(ratingsAPIModel.getMyrating().getRatings()) ? 0 : Float.parseFloat(ratingsAPIModel.getMyrating().getRatings());

                mBinding.ratings.setRating(ratingCount);
            }

            @Override
            public void onError(int requestId, String error) {
                stopProgress();
                // After an error the pager stays without an adapter, so no tabs are shown.
                mDailogs.showSnackBar(mBinding.getRoot(), error);
            }
        });
        // The endpoint takes no parameters, so an empty map is sent.
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    /**
     * Serves exactly two tabs, ratings then reviews, and hands both fragments the same parsed
     * model.
     */
    class RatingsPagerAdapter extends FragmentPagerAdapter {

        private RatingsAPIModel ratingsAPIModel;

        RatingsPagerAdapter(FragmentManager fm, RatingsAPIModel ratingsAPIModel) {
            super(fm);
            this.ratingsAPIModel = ratingsAPIModel;
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return RatingsTabRatingsFragment.newInstance(ratingsAPIModel);
                case 1:
                    return RatingsTabReviewFragment.newInstance(ratingsAPIModel);
            }
            // Unreachable while getCount returns 2, because positions are always 0 or 1.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.ratings);
                case 1:
                    return getString(R.string.reviews);
            }
            return "";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
