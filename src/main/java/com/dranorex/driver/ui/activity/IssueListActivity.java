/*
 * Shows the help topics in a vertical list under the included toolbar, whose back arrow calls
 * onBackPressed. onCreate must fill mList before setUpRecyclerView, because the adapter is given
 * that same list and the click handler reads it by position.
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
import com.dranorex.driver.databinding.ActivityIssueListBinding;
import com.dranorex.driver.ui.adapter.IssueRecyclerAdapter;
import com.dranorex.driver.ui.models.IssueModel;

import java.util.ArrayList;

import ui.BaseActivity;

/**
 * Help from the profile tab: lists the help topics; a tap opens HelpActivity with the topic.
 */
public class IssueListActivity extends BaseActivity {

    private ActivityIssueListBinding mBinding;
    /**
     * Filled once in init; positions in it are the adapter positions.
     */
    ArrayList<IssueModel> mList = new ArrayList<>();

    public static void launch(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, IssueListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_issue_list);
        setUpToolBar();
        init();
        setUpRecyclerView();
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        // The title goes into the toolbar's own text view, so the ActionBar title is hidden.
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

    private void init() {
        // Topics are the localized strings, in this display order.
        mList.add(new IssueModel(getString(R.string.help_i_was)));
        mList.add(new IssueModel(getString(R.string.help_lost)));
        mList.add(new IssueModel(getString(R.string.help_why)));
        mList.add(new IssueModel(getString(R.string.help_unable)));
        mList.add(new IssueModel(getString(R.string.help_i_am)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the inflated menu shown.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpRecyclerView() {
        mBinding.rvIssue.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is an anonymous subclass, so the click can reach mList and this Activity.
        mBinding.rvIssue.setAdapter(new IssueRecyclerAdapter(this, mList) {
            @Override
            public void onItemClicked(int position) {
                // Passes the topic's displayed text rather than an id, so the help screen gets it
                // in the current language.
                HelpActivity.launch(IssueListActivity.this, mList.get(position).getName());
            }
        });
    }
}
