/*
 * Shows the driver's notifications in a list that loads in pages of 10 from driver/notifications.
 * onCreate sets up the toolbar and list, then requests the first page. A scroll listener asks for
 * the next page when the last visible row is within five rows of the end, the previous response
 * marked isLast as N and no request is pending. Each response appends to the adapter and switches
 * the empty-state text on or off.
 */
package com.dranorex.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityNotificationsBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.NotificationListAdapter;
import com.dranorex.driver.ui.models.NotificationList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class NotificationActivity extends BaseActivity {
    private ActivityNotificationsBinding mBinding;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Set while a page request is pending, so fast scrolling does not request the same page twice.
     */
    private boolean isLoading;
    /**
     * Paging offset and page size sent with the request: 0, 10, 20 and so on, 10 items a page.
     */
    private int start = 0, limit = 10;
    private NotificationListAdapter mAdapter;
    /**
     * How many rows before the end the next page starts loading.
     */
    private int visibleThreshold = 5;
    /**
     * Starts as Y, so scrolling cannot request more pages before the first response reports that
     * more exist.
     */
    private String isLast = "Y";

    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, NotificationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_notifications);
        setUpToolBar();
        init();
        getNotificationList();
    }

    private void init() {
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mBinding.rvNotifications.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.rvNotifications.addItemDecoration(itemDecorator);
        linearLayoutManager = new LinearLayoutManager(this);
        mBinding.rvNotifications.setLayoutManager(linearLayoutManager);
        mAdapter = new NotificationListAdapter(new ArrayList<NotificationList.Notification>(), R.layout.row_item_notifications,
                NotificationActivity.this) {
            @Override
            public void onItemClicked(NotificationList.Notification mNotification) {
            }
        };
        mBinding.rvNotifications.setAdapter(mAdapter);
        mBinding.rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // For example, with 10 rows loaded and last visible position 5, the check 10 <= 5
                // + 5 holds, so the next page with start 10 is requested.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && isLast.equalsIgnoreCase("N")) {
                    // End has been reached so load the next page
                    start = start + limit;
                    getNotificationList();
                    isLoading = true;
                }
            }
        });
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.notifications);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    /**
     * Requests one page at the current start and limit. Success appends the items and updates
     * isLast, and both outcomes clear isLoading.
     */
    private void getNotificationList() {
        NetworkHelper helper = new NetworkHelper(this, "driver/notifications");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mJsonObject) {
                stopProgress();
                isLoading = false;
                NotificationList list = new GsonBuilder()
                        .create()
                        .fromJson(mJsonObject.toString(), NotificationList.class);
                isLast = list.getIsLast();
                mAdapter.addItemList(list.getNotifications());
                // Checked after appending, so the error text shows only when the list is still
                // empty after the response.
                if (mAdapter.getItemCount() == 0) mBinding.tvError.setVisibility(View.VISIBLE);
                else mBinding.tvError.setVisibility(View.GONE);
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                stopProgress();
                isLoading = false;
                // Takes back the offset the scroll listener advanced, so the failed page is asked
                // for again on the next load; Math.max keeps the first page at 0.
                start = Math.max(0, start - limit);
                mDailogs.showSnackBarForLong(mBinding.getRoot(), errorMessage);
            }
        });
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("start", String.valueOf(start));
        mHashMap.put("limit", String.valueOf(limit));
        helper.executeRequest(mHashMap);
    }
}
