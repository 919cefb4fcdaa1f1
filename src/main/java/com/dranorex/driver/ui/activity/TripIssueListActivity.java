/*
 * Shows a fixed list of help topics for a trip and opens HelpActivity for the one tapped. onCreate
 * binds the layout, pulls an optional ride model from the intent, sets up the toolbar, fills mList
 * with five topic strings and then builds the adapter over that list. The tapped topic's name is
 * always passed on, and the ride id is added only when a model came with the intent.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityTripIssueListBinding;
import com.dranorex.driver.ui.adapter.IssueRecyclerAdapter;
import com.dranorex.driver.ui.models.IssueModel;
import com.dranorex.driver.ui.models.RideDetailAPIModel;

import java.util.ArrayList;

import ui.BaseActivity;

public class TripIssueListActivity extends BaseActivity {

    private ActivityTripIssueListBinding mBinding;
    private RideDetailAPIModel rideDetailAPIModel;
    ArrayList<IssueModel> mList = new ArrayList<>();
    IssueRecyclerAdapter mAdapter;

    /**
     * Passes the trip model so that tapped topics can carry its ride id.
     */
    public static void launch(Activity mActivity, RideDetailAPIModel rideDetailAPIModel) {
        Intent mIntent = new Intent(mActivity, TripIssueListActivity.class);
        mIntent.putExtra("rideDetailAPIModel", rideDetailAPIModel);
        mActivity.startActivity(mIntent);
    }

    /**
     * Opens the list without a model, so rideDetailAPIModel stays null and topics open help with
     * no ride id.
     */
    public static void launch(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, TripIssueListActivity.class);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trip_issue_list);
        getBundleData();
        setUpToolBar();
        // init must fill mList before setUpRecyclerView hands that list to the adapter.
        init();
        setUpRecyclerView();
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.help);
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

    private void getBundleData() {
        // With no extras, or no "rideDetailAPIModel" key, the field stays null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("rideDetailAPIModel"))
                rideDetailAPIModel = (RideDetailAPIModel) getIntent().getExtras().getSerializable("rideDetailAPIModel");
        }
    }

    private void init() {
        // The order of these adds is the row order, and the position given to onItemClicked
        // indexes this list.
        mList.add(new IssueModel(getString(R.string.help_i_was)));
        mList.add(new IssueModel(getString(R.string.help_lost)));
        mList.add(new IssueModel(getString(R.string.help_why)));
        mList.add(new IssueModel(getString(R.string.help_unable)));
        mList.add(new IssueModel(getString(R.string.help_i_am)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpRecyclerView() {
        mAdapter = new IssueRecyclerAdapter(this, mList) {
            @Override
            public void onItemClicked(int position) {
                // The model is checked at click time to choose the HelpActivity launch with or
                // without the ride id.
                if (rideDetailAPIModel == null)
                    HelpActivity.launch(TripIssueListActivity.this,mList.get(position).getName());
                else
                    HelpActivity.launch(TripIssueListActivity.this, mList.get(position).getName(),rideDetailAPIModel.getRide().getId());
            }
        };

        mBinding.rvIssue.setLayoutManager(new LinearLayoutManager(this));

        mBinding.rvIssue.setAdapter(mAdapter);
    }
}
