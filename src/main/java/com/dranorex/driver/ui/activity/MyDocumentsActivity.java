/*
 * Lists the driver's documents, loading them from driver/documents one page at a time. onCreate
 * sets up the toolbar and the list, then requests the first page. A scroll listener asks for the
 * next page when the user nears the end of the loaded items and the last response said more
 * remain. Each response appends its documents to the adapter and shows or hides the empty message,
 * while a failed request moves the page offset back. Tapping a document opens its link, or shows a
 * snackbar when it has none.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityMyDocumentsBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.MyDocumentAdapter;
import com.dranorex.driver.ui.models.MyDocumentsAPIModel;
import com.dranorex.driver.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class MyDocumentsActivity extends BaseActivity {
    private ActivityMyDocumentsBinding mBinding;
    private MyDocumentAdapter mAdapter;
    /**
     * start and limit are sent as paging parameters: 0, 10, 20 and so on, up to 10 documents a
     * page.
     */
    private int start = 0, limit = 10, visibleThreshold = 5, lastVisibleItem, totalItemCount;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts as "Y", so no scroll can request a page before the first response arrives; only "N",
     * in any letter case, allows another page.
     */
    private String isLast = "Y";
    /**
     * Covers next-page requests only; the first request from onCreate leaves it false. While it is
     * true, further scroll events send no request.
     */
    private boolean isLoading;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDocumentsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_documents);
        setUpToolBar();
        init();
        getMyDocumentsAPI();
    }

    private void init() {
        final DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mBinding.rvNotifications.getContext(),
                DividerItemDecoration.VERTICAL);
        mBinding.rvNotifications.addItemDecoration(mDividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(this);
        mBinding.rvNotifications.setLayoutManager(linearLayoutManager);
        mAdapter = new MyDocumentAdapter(new ArrayList<MyDocumentsAPIModel.Document>(), R.layout.row_item_my_documents, this) {
            @Override
            public void onItemClicked(MyDocumentsAPIModel.Document document) {
                // TextUtils.isEmpty is also true for null, so a document without a link shows the
                // snackbar.
                if (!TextUtils.isEmpty(document.getLink())) {
                    Utils.openURL(MyDocumentsActivity.this, document.getLink());
                } else {
                    mDailogs.showSnackBarForLong(mBinding.tvError, getString(R.string.doc_link_not_found));
                }
            }
        };
        mBinding.rvNotifications.setAdapter(mAdapter);
        mBinding.rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads when the last visible position is within visibleThreshold of the loaded
                // count. Example: with 10 items loaded and position 5 visible, 10 <= 5 + 5 holds,
                // so start moves from 0 to 10 and the next page is requested.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && isLast.equalsIgnoreCase("N")) {
                    // End has been reached so load the next page
                    start = start + limit;
                    getMyDocumentsAPI();
                    isLoading = true;
                }
            }
        });
    }

    /**
     * The title goes into the custom tvTitle view, so the action bar's own title is hidden; the
     * back arrow calls onBackPressed.
     */
    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.my_documents);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void getMyDocumentsAPI() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/documents");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int tag, JSONObject response) {
                stopProgress();
                MyDocumentsAPIModel myDocumentsAPIModel = new GsonBuilder().create().fromJson(response.toString(), MyDocumentsAPIModel.class);
                isLoading = false;
                isLast = myDocumentsAPIModel.getIsLast();
                mAdapter.addItemList(myDocumentsAPIModel.getDocuments());
                // The empty message depends on the adapter's total, not on this page, so an empty
                // later page keeps earlier documents visible.
                if (mAdapter.getItemCount() == 0) {
                    mBinding.tvError.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int tag, String msg) {
                stopProgress();
                isLoading = false;
                // Undoes the step taken by the scroll listener, so the same page is requested
                // again. For example, a failed request at start 20 sets it back to 10, and the
                // clamp keeps a failed first page at 0.
                start = Math.max(0, start - limit);
                mDailogs.showSnackBarForLong(mBinding.getRoot(), msg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        networkHelper.executeRequest(params);
    }
}
