/*
 * Shows a read-only breakdown of review ratings as five percentage bars, one per star level. The
 * reviews arrive as a serialized RatingsAPIModel that newInstance stores under the "data" argument
 * and onCreate reads back. For that reason the fragment has to be created through newInstance
 * before onCreateView runs setData. init attaches a touch listener that swallows every touch, so
 * only code sets the bars.
 */
package com.dranorex.driver.ui.fragments;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding;
import com.dranorex.driver.ui.models.RatingsAPIModel;

import java.util.List;

import ui.BaseFragment;

public class RatingsTabRatingsFragment extends BaseFragment {

    private FragmentRatingsTabRatingsBinding mBinding;

    private RatingsAPIModel  mRatingsAPIModel;

    /**
     * Factory that puts the model into the arguments Bundle, which the framework restores when it
     * recreates the fragment, unlike a constructor parameter.
     */
    public static Fragment newInstance(RatingsAPIModel ratingsAPIModel) {
        RatingsTabRatingsFragment fragment = new RatingsTabRatingsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", ratingsAPIModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // setData reads this field without a null check, so the arguments have to carry the
            // model.
            mRatingsAPIModel = (RatingsAPIModel) args.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_ratings_tab_ratings, container, false);
        init();
        setData();
        return mBinding.getRoot();
    }

    private void init() {

        /*Turn off seekbar interaction*/
        mBinding.seekBarOne.setOnTouchListener(mSeekTouchListener);
        mBinding.seekBarTwo.setOnTouchListener(mSeekTouchListener);
        mBinding.seekBarThree.setOnTouchListener(mSeekTouchListener);
        mBinding.seekBarFour.setOnTouchListener(mSeekTouchListener);
        mBinding.seekBarFive.setOnTouchListener(mSeekTouchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Counts reviews per whole star, then sets each bar to that level's share of all reviews as a
     * rounded percentage. Example: with 10 reviews, 3 of them five-star, the five-star bar is set
     * to 30.
     */
    private void setData() {
        List<RatingsAPIModel.Review> ratingsList = mRatingsAPIModel.getReviews();


        int oneStar =0;
        int twoStar =0;
        int threeStar =0;
        int fourStar =0;
        int fiveStar =0;

        for( int i = 0; i < ratingsList.size(); i++ )
        {
            // intValue truncates before Math.round sees the value, so a fractional rate such as
            // 4.7 counts as 4. Rates outside 1 to 5 match no case, but they still count in the
            // list size used below.
            switch ( Math.round(ratingsList.get(i).getRate().intValue()) )
            {
                case 1: oneStar++;
                    break;
                case 2: twoStar++;
                    break;
                case 3: threeStar++;
                    break;
                case 4: fourStar++;
                    break;
                case 5: fiveStar++;
                    break;
            }
        }

        // Each share is rounded on its own, so the five bars need not add up to 100: one rating
        // each at one, two and three stars gives 33 three times, 99 in all. With no reviews the
        // division is 0/0, which is NaN, and Math.round(NaN) is 0, so every bar ends at zero.
        float v = (float) oneStar / (float) ratingsList.size() * 100;
        mBinding.seekBarOne.setProgress(Math.round(v));

        v = (float) twoStar / (float) ratingsList.size() * 100;
        mBinding.seekBarTwo.setProgress(Math.round(v));

        v = (float) threeStar / (float) ratingsList.size() * 100;
        mBinding.seekBarThree.setProgress(Math.round(v));

        v = (float) fourStar / (float) ratingsList.size() * 100;
        mBinding.seekBarFour.setProgress(Math.round(v));

        v = (float) fiveStar / (float) ratingsList.size() * 100;
        mBinding.seekBarFive.setProgress(Math.round(v));
    }

    /**
     * Returning true consumes every touch event, so the seek bars can't be dragged; SuppressLint
     * hides the lint warning about not calling performClick.
     */
    private View.OnTouchListener mSeekTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
}
