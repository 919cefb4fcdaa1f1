/*
 * Lists the driver's upcoming dispatched trips fetched from the server and lets the driver open
 * one on the pickup screen or cancel it. getUpcomingTrips loads the list on creation and again on
 * each local "trip_assigned_upcoming_screen_broadcast", and every successful load bumps
 * mListVersion. A cancel goes through a confirmation dialog and then API_CANCEL_RIDE_REQUEST. That
 * method compares mListVersion snapshots to decide whether the clicked row index still points into
 * the same list, removing that row locally if so and reloading otherwise. The receiver registered
 * in onCreate is unregistered in onDestroy.
 */
package com.dranorex.driver.ui.activity.booking;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityUpcomingTripBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.adapter.DispatchUpcomingTripsAdapter;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.UpcomingAPIModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.BaseActivity;

public class BookingUpcomingTripActivity extends BaseActivity {

    private ActivityUpcomingTripBinding mBinding;
    /**
     * Taken from the launching intent; when true, back navigation opens the main screen before
     * this screen finishes.
     */
    private boolean isFromNotification;
    private DispatchUpcomingTripsAdapter mAdapter;
    /**
     * Counts successful list loads, so a row index saved under an older count may point at a
     * different trip.
     */
    private int mListVersion;

    /**
     * The broadcast's contents are not read; any matching broadcast triggers a full reload.
     */
    private BroadcastReceiver mMessageReceiverForDispatcher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUpcomingTrips();
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BookingUpcomingTripActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upcoming_trip);
        setUpToolBar();
        init();
        getUpcomingTrips();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverForDispatcher, new IntentFilter("trip_assigned_upcoming_screen_broadcast"));

    }

    private void init() {

        // launch() adds no extras, so a normal launch keeps the default false.
        if (getIntent().getExtras() != null) {
            isFromNotification = getIntent().getExtras().getBoolean("isFromNotification", false);
        }

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(dividerItemDecoration);
        // The adapter starts empty and is filled once getUpcomingTrips succeeds.
        mAdapter = new DispatchUpcomingTripsAdapter(this, new ArrayList<>()) {
            @Override
            protected void onItemClicked(View view, int position, Ride ride, UpcomingAPIModel.Upcomming.User user) {
                session.saveCurrentTripID(ride.getId()); // the pickup screen loads the session's current trip
                BookingTripPickupActivity.launch(BookingUpcomingTripActivity.this, ride, user);
            }

            @Override
            protected void onCancelRideClicked(View view, int position, Ride ride) {
                showDialogForCancelRide(position, String.valueOf(ride.getId()));
            }

        };
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.toolbar.toolbar);
        mBinding.toolbar.tvTitle.setText(R.string.profile_upcoming_trips);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false); // the toolbar's own title view is used instead
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void showDialogForCancelRide(int position, String tripID) {
        // Snapshot taken when the dialog opens. For example, if the dialog opens at version 3 for
        // row 2 and a broadcast reload raises the version to 4 before OK is pressed, NO_POSITION
        // is passed, and the success handler reloads instead of deleting row 2 of the new list.
        final int listVersion = mListVersion;
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_request_title)
                .setMessage(R.string.are_you_sure_you_want_to_cancel_this_request)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        API_CANCEL_RIDE_REQUEST(listVersion == mListVersion ? position : RecyclerView.NO_POSITION, tripID);
                    }
                }).create().show();
    }

    /**
     * position is captured when the dialog opens. The row at that index is removed once the server
     * answers; if the list was reloaded in the meantime, it is loaded again instead.
     */
    public void API_CANCEL_RIDE_REQUEST(final int position, String tripId) {
        // Second snapshot, so a reload that finishes while the cancel request is in flight also
        // invalidates the position.
        final int listVersion = mListVersion;
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/cancelbydriver");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject jsonResponse) {
                stopProgress();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll clears every notification this app is currently showing, not just the
                // one for this trip.
                notificationManager.cancelAll();
                if (mAdapter != null) {
                    // The row is removed locally only when the position survived both the dialog
                    // check and the in-flight check.
                    if (position != RecyclerView.NO_POSITION && listVersion == mListVersion) {
                        mAdapter.removeFromList(position);
                    } else {
                        getUpcomingTrips();
                    }
                }

                // Shows the empty-state label when no rows remain; on the reload path this
                // reflects the old list until getUpcomingTrips sets it again.
                mBinding.tvError.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int responseCode, String error_message) {
                stopProgress();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        map.put("reason_for_cancel", "sdf");
        networkHelper.executeRequest(map);
    }

    public void getUpcomingTrips() {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/disptchertrips");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject jsonResponse) {
                stopProgress();
                ArrayList<UpcomingAPIModel.Upcomming> dataList = new ArrayList<>();
                // A missing or empty "History" array leaves dataList empty, so the adapter is
                // cleared and the empty label is shown.
                JSONArray jsonArray = jsonResponse.optJSONArray("History");
                if (jsonArray != null && jsonArray.length() > 0) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type, so Gson builds Upcomming objects
                    // rather than generic maps.
                    Type listType = new TypeToken<ArrayList<UpcomingAPIModel.Upcomming>>() {
                    }.getType();
                    dataList = gson.fromJson(jsonArray.toString(), listType);
                }
                // Incremented on every successful load, even an empty one, so any position
                // captured before it becomes stale.
                mListVersion++;
                mAdapter.setList(dataList);
                mBinding.tvError.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int responseCode, String error_message) {
                // On error the list and mListVersion are left as they were.
                stopProgress();
            }
        });

        networkHelper.executeRequest(new HashMap<String, String>());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverForDispatcher);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the main screen is started, super.onBackPressed still finishes this screen.
        if (isFromNotification) {
            MainScreenActivity.launch(this);
        }
        super.onBackPressed();
    }
}
