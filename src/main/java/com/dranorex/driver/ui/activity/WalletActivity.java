/*
 * Shows the driver's wallet balance and a paged history of wallet entries from the
 * driver/wallethistory endpoint, ten entries per request. getWalletActivities is the single fetch
 * path. onCreate calls it for the first page, the scroll listener calls it for each further page,
 * and a successful add-money result clears the list and calls it again from offset 0. The fields
 * start, isLoading and isLast are shared by these callers and the response callbacks, and they
 * decide which page to ask for and whether another may be requested. Each successful response also
 * refreshes the balance text, the empty-state view and the low-balance banner.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityWalletBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.WalletActivitiesAdapter;
import com.dranorex.driver.ui.models.WalletActivityModel;
import com.dranorex.driver.utils.AppSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ui.BaseActivity;

public class WalletActivity extends BaseActivity {

    /**
     * Request code that ties the add-money screen's result back to onActivityResult.
     */
    private static int REQUEST_CODE_FOR_ADD_MONEY = 121;

    private ActivityWalletBinding mBinding;
    private WalletActivitiesAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * start is the offset of the next page and moves in steps of limit. visibleThreshold is how
     * many rows before the end of the list the next page is requested.
     */
    private int start = 0;
    private int limit = 10;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * Starts as "Y", so scrolling cannot request more pages until a response reports "N".
     */
    private String isLast = "Y";

    public static void launch(Activity context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallet);
        setUpToolBar();
        initializeView();
        // Offset 0 makes the first request show the full-screen progress rather than the inline
        // bar.
        start = 0;
        getWalletActivities();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_money) {
            // Opened for a result so that a completed top-up can trigger a reload of the history.
            AddMoneyActivity.launch(this, REQUEST_CODE_FOR_ADD_MONEY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_wallet);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initializeView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(itemDecoration);
        linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recycler.setLayoutManager(linearLayoutManager);
        mAdapter = new WalletActivitiesAdapter(new ArrayList<WalletActivityModel.Wallet>(), R.layout.row_item_wallet_activities, this) {
            @Override
            public void onItemClicked(WalletActivityModel.Wallet activityModel) {
                // Only entries that carry a trip id open trip details; taps on other entries do
                // nothing.
                if (activityModel.getTripId() != null) {
                    TripHistoryDetailActivity.launch(WalletActivity.this, activityModel.getTripId());
                }
            }
        };
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 10 rows loaded and row index 5 as the last visible row, 10 <=
                // 5 + 5, so the page at start 10 is requested. isLoading then blocks further
                // requests until a callback clears it, and "Y" in isLast stops paging entirely.
                if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold)) && isLast.equalsIgnoreCase("N")) {
                    // End has been reached so load more wallet items
                    start = start + limit;
                    getWalletActivities();
                    isLoading = true;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_ADD_MONEY && resultCode == RESULT_OK) {
            // Clearing the items and resetting the offset makes the reload replace the history
            // instead of appending to it.
            mAdapter.clearItems();
            start = 0;
            getWalletActivities();
        }
    }

    public void getWalletActivities() {

        NetworkHelper networkHelper = new NetworkHelper(this, "driver/wallethistory");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // Offset 0 means a first or fresh load, which gets the blocking progress dialog;
                // later pages show only the inline bar.
                if (start == 0) {
                    showProgress();
                } else {
                    mBinding.pbProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                // Both indicators are hidden, whichever one was shown, and isLoading is cleared so
                // that scrolling may request the next page.
                stopProgress();
                isLoading = false;
                mBinding.pbProgress.setVisibility(View.GONE);
                Gson gson = new GsonBuilder().create();
                WalletActivityModel walletActivityModel = gson.fromJson(response.toString(), WalletActivityModel.class);
                // The server's flag decides whether the scroll listener may request another page.
                isLast = walletActivityModel.getIsLast();
                mAdapter.addItemList(walletActivityModel.getWallet());
                // The balance text is the currency symbol, the space string, then the balance with
                // two decimals and comma grouping in the English locale; for example, 1234.5
                // becomes "1,234.50".
                mBinding.tvWalletBalance.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", walletActivityModel.getWalletBalance())));

                // This check runs after appending, so the empty view appears only when no page so
                // far has returned any entry.
                if (mAdapter.getItemCount() == 0) {
                    mBinding.rlNoTrips.setVisibility(View.VISIBLE);
                } else {
                    mBinding.rlNoTrips.setVisibility(View.GONE);
                }

                // When the server flags a low balance, the banner's recharge message is filled
                // with the currency symbol and the minimum balance through String.format.
                if (walletActivityModel.getIsShowLowBal().equalsIgnoreCase("Y")) {
                    mBinding.linLowBalance.setVisibility(View.VISIBLE);
                    mBinding.tvLowBalanceMessage.setText(String.format(getString(R.string.recharge_immediately), AppSession.getUser(session).getCompany().getCurrencySymbol(), walletActivityModel.getMinBalance()));
                } else {
                    mBinding.linLowBalance.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                stopProgress();
                isLoading = false;
                mBinding.pbProgress.setVisibility(View.GONE);
                mDailogs.showSnackBar(mBinding.tvWalletBalance, message);
                // Rolls the offset back one page so the next scroll retries the same page.
                // Math.max keeps it at 0 when the first page fails: 10 becomes 0, and 0 stays 0.
                start = Math.max(0, start - limit);
            }
        });

        Map<String, String> param = new HashMap<>();
        // start and limit are sent as strings and select which slice of entries the server
        // returns.
        param.put("start", String.valueOf(start));
        param.put("limit", String.valueOf(limit));
        networkHelper.executeRequest(param);

    }


}
