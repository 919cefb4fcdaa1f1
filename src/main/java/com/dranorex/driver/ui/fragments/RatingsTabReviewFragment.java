/*
 * Lists the individual reviews from a RatingsAPIModel that newInstance passes under the "data"
 * argument and onCreate restores. onCreateView first runs init, which gives the RecyclerView a
 * vertical linear layout, a divider between rows and an initial RatingsAdapter. It then runs
 * setData, which replaces that adapter with a RatingReviewListAdapter over the model's reviews.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentRatingsTabReviewsBinding;
import com.dranorex.driver.ui.adapter.RatingReviewListAdapter;
import com.dranorex.driver.ui.adapter.RatingsAdapter;
import com.dranorex.driver.ui.models.RatingsAPIModel;

import java.util.List;

import ui.BaseFragment;

public class RatingsTabReviewFragment extends BaseFragment {

    private FragmentRatingsTabReviewsBinding mBinding;
    private RatingsAPIModel mRatingsAPIModel;

    public static Fragment newInstance(RatingsAPIModel ratingsAPIModel) {
        RatingsTabReviewFragment fragment = new RatingsTabReviewFragment();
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
            // The model has to be present before onCreateView, because setData reads the reviews
            // from it directly.
            mRatingsAPIModel = (RatingsAPIModel) args.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_ratings_tab_reviews, container, false);
        init();
        setData();
        return mBinding.getRoot();
    }

    private void init() {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(mActivity));

        // The divider uses the RecyclerView's own context and is drawn between vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(dividerItemDecoration);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // This adapter stays in place only until setData, which onCreateView calls right after
        // init, sets the review adapter.
        RatingsAdapter adapter = new RatingsAdapter(null);
        mBinding.recycler.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setData() {
        List<RatingsAPIModel.Review> reviewList = mRatingsAPIModel.getReviews();
        // Each review is bound with the raw_ratings_tabs row layout, and the list is passed
        // exactly as getReviews returns it.
        RatingReviewListAdapter adapter = new RatingReviewListAdapter(reviewList, R.layout.raw_ratings_tabs);
        mBinding.recycler.setAdapter(adapter);
    }
}
