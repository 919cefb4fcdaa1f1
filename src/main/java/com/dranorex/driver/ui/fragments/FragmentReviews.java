/*
 * Shows the driver's rating summary. It covers the average score, the review count, a list of
 * reviews and one bar per star level giving that level's share of all reviews. It also carries the
 * same online/offline switch as the profile screen. On creation the list and the switch are set up
 * from the session, then a ratings request fills everything else. The switch keeps the session
 * flag, the label and the server in step. When the request fails it reverts the session, and also
 * the views if the fragment is still attached.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentReviewsBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.RatingsAdapter;
import com.dranorex.driver.ui.models.Reviews;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentReviews extends BaseFragment {
    FragmentReviewsBinding mBinding;

    public static FragmentReviews newInstance() {
        FragmentReviews fragmentReviews = new FragmentReviews();
        return fragmentReviews;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_reviews, container, false);

        initializeView();
        return mBinding.getRoot();
    }

    private void initializeView() {
        updateUI();
        API_DRIVER_REVIEWS();
    }

    private void updateUI() {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(),
                DividerItemDecoration.VERTICAL);

        mBinding.recycler.addItemDecoration(dividerItemDecoration);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with null and receives its list through setList when the ratings
        // response arrives. That handler casts back to RatingsAdapter, so the adapter type set
        // here must match.
        mBinding.recycler.setAdapter(new RatingsAdapter(null));

        // The switch is set from the session before its listener is attached, so this first
        // setChecked sends no request.
        mBinding.swAvailability.setChecked(session.isOnline());
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        // Same behaviour as the profile switch: the new state is read after the toggle, and the
        // session is updated before the request. A failed request restores the previous state.
        mBinding.swAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stops both the revert in onError and any change that already matches the session
                // from sending a request.
                if (isChecked == session.isOnline()) {
                    return;
                }
                if (mBinding.swAvailability.isChecked()) {
                    mBinding.tvDriverStatus.setText(R.string.online);
                } else {
                    mBinding.tvDriverStatus.setText(R.string.off_line);
                }
                // The session is updated before the request, so a revert of the switch in onError
                // meets the guard above.
                session.setOnlineStatus(mBinding.swAvailability.isChecked());
                changeOnlineStatus(mBinding.swAvailability.isChecked());
            }
        });
    }

    /**
     * Sends is_online as Y or N for the state the driver asked for.
     */
    private void changeOnlineStatus(final boolean isOnline) {

        NetworkHelper helper = new NetworkHelper(mActivity, "driver/changeonlinestatus");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {

            }

            @Override
            public void onError(int resultCode, String error) {
                // The session is reverted even after the fragment has been detached, but views are
                // touched only while it is added. Because the session changes first, setChecked
                // reaches the listener's early return and no second request is made.
                session.setOnlineStatus(!isOnline);
                if (isAdded()) {
                    mBinding.swAvailability.setChecked(!isOnline);
                    mBinding.tvDriverStatus.setText(!isOnline ? R.string.online : R.string.off_line);
                    mDialogs.showSnackBar(mBinding.getRoot(), error);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("is_online", isOnline ? "Y" : "N");
        helper.executeRequest(map);
    }

    /**
     * Fetches the rating summary and reviews with an empty body. A progress message stays up until
     * one of the callbacks stops it.
     */
    private void API_DRIVER_REVIEWS() {
        NetworkHelper helper = new NetworkHelper(mActivity, "driver/myratings");
        helper.setNoInternetPromptType(1, mBinding.getRoot());
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {
                stopProgress();

                // Myrating supplies the average as the string ratings and the count as
                // total_reviews. Both are read as strings and parsed or inserted below.
                JSONObject myRating = result.optJSONObject("Myrating");
                String ratings = myRating.optString("ratings");
                String totalReviews = myRating.optString("total_reviews");

                ArrayList<Reviews> reviews = new ArrayList<>();
                JSONArray reviewsArray = result.optJSONArray("Reviews");
                // A missing or empty Reviews array shows the error text and leaves reviews as an
                // empty list, so the adapter gets no rows and every bar below starts from a zero
                // count.
                if (reviewsArray != null && reviewsArray.length() > 0) {
                    mBinding.tvError.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // The TypeToken carries the full element type ArrayList<Reviews>, which Gson
                    // cannot learn from a plain class literal because generics are erased.
                    Type type = new TypeToken<ArrayList<Reviews>>() {
                    }.getType();
                    reviews = gson.fromJson(reviewsArray.toString(), type);
                } else {
                    mBinding.tvError.setVisibility(View.VISIBLE);
                }

                // Views are filled only while the fragment is attached, since the response can
                // arrive after it has left.
                if (isAdded()) {
                    // The average is shown with two decimals in the device locale: ratings 4.5
                    // becomes 4.50, or 4,50 where a comma is the decimal mark. The rating bar
                    // takes the same value as a float.
                    mBinding.tvTotalRatings.setText(String.format(Locale.getDefault(),
                            "%.2f", Double.parseDouble(ratings)));
                    mBinding.ratingBar.setRating(Float.parseFloat(ratings));
                    mBinding.tvTotalReviews.setText(getString(R.string.s_reviews, totalReviews));

                    ((RatingsAdapter) mBinding.recycler.getAdapter()).setList(reviews);

                    mBinding.recycler.setVisibility(View.VISIBLE);
                    mBinding.tvTotalRatings.setVisibility(View.VISIBLE);
                    mBinding.tvTotalReviews.setVisibility(View.VISIBLE);

                    int oneStarReviews = 0;
                    int twoStarReviews = 0;
                    int threeStarReviews = 0;
                    int fourStarReviews = 0;
                    int fiveStarReviews = 0;

                    for (int i = 0; i < reviews.size(); i++) {
                        // Each rate is rounded to the nearest whole star, so 4.5 counts as five
                        // and 4.4 as four. A rounded value outside 1 to 5 lands in no bucket but
                        // still counts in the total below.
                        int availability = Math.round(reviews.get(i).getRate());

                        switch (availability) {
                            case 1:
                                oneStarReviews++;
                                break;
                            case 2:
                                twoStarReviews++;
                                break;
                            case 3:
                                threeStarReviews++;
                                break;
                            case 4:
                                fourStarReviews++;
                                break;
                            case 5:
                                fiveStarReviews++;
                                break;
                        }
                    }

                    // Each bar shows its level's rounded percentage of all reviews. With rates 5,
                    // 5, 4 and 3 the five-star bar is 2 / 4 * 100 = 50, and the four-star and
                    // three-star bars are 25 each. With no reviews 0 / 0f is NaN and
                    // Math.round(NaN) is 0, so every bar reads zero.
                    float reviewsPercent = (oneStarReviews / (float) reviews.size()) * 100;
                    mBinding.seekBarOne.setProgress(Math.round(reviewsPercent));

                    reviewsPercent = (twoStarReviews / (float) reviews.size()) * 100;
                    mBinding.seekBarTwo.setProgress(Math.round(reviewsPercent));

                    reviewsPercent = (threeStarReviews / (float) reviews.size()) * 100;
                    mBinding.seekBarThree.setProgress(Math.round(reviewsPercent));

                    reviewsPercent = (fourStarReviews / (float) reviews.size()) * 100;
                    mBinding.seekBarFour.setProgress(Math.round(reviewsPercent));

                    reviewsPercent = (fiveStarReviews / (float) reviews.size()) * 100;
                    mBinding.seekBarFive.setProgress(Math.round(reviewsPercent));
                }
            }

            @Override
            public void onError(int resultCode, String error) {
                // The progress message is closed on failure too. The error goes to a snackbar and
                // the views keep whatever they showed before.
                stopProgress();

                mDialogs.showSnackBar(mBinding.getRoot(), error);
            }
        });
        helper.executeRequest(new HashMap<String, String>());
    }
}
