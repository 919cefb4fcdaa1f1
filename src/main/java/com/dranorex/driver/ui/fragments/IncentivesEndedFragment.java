/*
 * Lists the driver's ended incentives one page at a time from "driver/incentivelist". The paging
 * state (start, limit, isLoading and isLast) is shared by the scroll listener that asks for the
 * next page and by the network callbacks that append results or roll back. The first page is
 * requested when the view is created. Later pages are requested as the user scrolls within
 * visibleThreshold rows of the end, while the server's isLast flag is "N". Each page is appended
 * to the adapter, and an error text appears while the list is still empty.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentIncentivesEndedBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.IncentivesEndedAdapter;
import com.dranorex.driver.ui.models.IncentivesEndedAPIModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseFragment;

public class IncentivesEndedFragment extends BaseFragment
{
    private FragmentIncentivesEndedBinding mBinding;
    private LinearLayoutManager linearLayoutManager;
    private IncentivesEndedAdapter mAdapter;
    /**
     * The offset of the page being requested. It grows by limit before each next-page request and
     * steps back on error.
     */
    private int start = 0;
    private int limit = 10;

    /**
     * Blocks repeated requests from a burst of scroll events while one page is in flight; both
     * callbacks clear it.
     */
    private boolean isLoading;
    /**
     * With 10 rows loaded and row index 5 as the last visible one, 10 <= 5 + 5 holds, so the next
     * page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Starts as "Y", so scrolling cannot ask for a next page until a response has reported "N".
     */
    private String isLast = "Y";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_incentives_ended, container, false);
        init();
        getIncentivesEndedAPI();
        return mBinding.getRoot();
    }

    private void init()
    {
        // The adapter starts with an empty list that pages are appended to; item clicks have no
        // effect.
        mAdapter = new IncentivesEndedAdapter(getContext(), new ArrayList<>(), R.layout.raw_item_incentives_ended, mActivity, session)
        {
            @Override
            public void onItemClicked(IncentivesEndedAPIModel.Incentive item)
            {
            }
        };
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mBinding.recycler.setLayoutManager(linearLayoutManager);
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page when the end of the list comes near
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold))
                {
                    if (isLast.equalsIgnoreCase("N"))
                    {
                        // start is advanced and isLoading set before the call, so scroll events
                        // during the request neither repeat it nor skip a page.
                        start = start + limit;
                        isLoading = true;
                        getIncentivesEndedAPI();
                    }
                }
            }
        });
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void getIncentivesEndedAPI()
    {
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/incentivelist");
        networkHelper.setResponseListener(new APIResponseListener()
        {
            @Override
            public void onPreExecute()
            {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int requestCode, JSONObject jsonResponse)
            {
                stopProgress();
                isLoading = false;
                IncentivesEndedAPIModel incentivesEndedAPIModel = new GsonBuilder().create().fromJson(jsonResponse.toString(), IncentivesEndedAPIModel.class);
                // Taken from each response, so the last page returned stops further
                // scroll-triggered requests.
                isLast = incentivesEndedAPIModel.getIsLast();
                setData(incentivesEndedAPIModel);
            }

            @Override
            public void onError(int requestCode, String jsonResponse)
            {
                stopProgress();
                isLoading = false;
                // Undoes the advance so the next scroll asks for the same page again; for example,
                // 20 returns to 10. Math.max keeps a failed first page at 0.
                start = Math.max(0, start - limit);
                mDialogs.showSnackBarForLong(mBinding.getRoot(), jsonResponse);
            }
        });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("start", String.valueOf(start));
        hashMap.put("limit", String.valueOf(limit));
        networkHelper.executeRequest(hashMap);
    }

    private void setData(IncentivesEndedAPIModel data)
    {
        // Appends rather than replaces, so each page adds to the rows already shown.
        mAdapter.addItemList(data.getIncentive());
        // Counted after appending, so the error text appears only when no rows have arrived from
        // any page.
        if (mAdapter.getItemCount() == 0)
            mBinding.tvError.setVisibility(View.VISIBLE);
        else
            mBinding.tvError.setVisibility(View.GONE);
    }
}
