/*
 * Shows the fare summary of one finished pool trip and decides where the driver goes next.
 * onCreate fetches "trip/detail" for the intent's trip id and fills the layout from the parsed
 * RideDetailAPIModel. The done button and back both run saveCurrentTripInSession. It reads the
 * local pool order table for the next uncompleted trip and either opens the screen matching that
 * trip's stored status, or calls "pool/complete" and wipes the local pool tables. A passenger-type
 * dialog can load types once and post the chosen id to "trip/applydiscount", which refreshes the
 * fare. applyPoolAlgorithm writes the sort_order values that the next-trip query reads.
 */
package com.dranorex.driver.ui.activity.pool;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.common.utils.Logger;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.database.DbConstants;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityPoolPaymentInfoBinding;
import com.dranorex.driver.databinding.DialogPassengerTypeBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.adapter.PassengerTypeAdapter;
import com.dranorex.driver.ui.models.PassengerTypeResponse;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.utils.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ui.BaseActivity;

public class PoolPaymentInfoActivity extends BaseActivity implements View.OnClickListener{

    private ActivityPoolPaymentInfoBinding mBinding;
    /**
     * Last parsed trip detail, replaced by the discount response. applyDiscount reads the ride id
     * from it, so trip detail must have loaded first or that call throws.
     */
    private RideDetailAPIModel rideDetailAPIModel;
    private PassengerTypeAdapter mPassengerTypeAdapter;
    /**
     * Created once, on the first showPassengerTypeDialog call, together with
     * bindingForPassengerType and mPassengerTypeAdapter. getPassengerType's listener touches that
     * binding, so it may run only after the dialog exists.
     */
    private AppCompatDialog dialogForPassengerType;
    private DialogPassengerTypeBinding bindingForPassengerType;
    /**
     * Cached passenger types. While it is non-null, showPassengerTypeDialog does not fetch them
     * again.
     */
    private PassengerTypeResponse passengerTypeResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_pool_payment_info);
        populateViews();
        // A missing extra defaults to 0, so the request is sent with trip_id "0".
        getTripDetail(String.valueOf(getIntent().getIntExtra("trip_id", 0)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void populateViews(){
        mBinding.btnPaymentDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPaymentDone:
                // Goes through the overridden onBackPressed, so pressing done runs the same
                // next-trip routing as the back key.
                onBackPressed();
                break;
        }
    }

    private void getTripDetail(String tripId){

        final NetworkHelper networkHelper = new NetworkHelper(this,"trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body leaves the model null and nothing is shown. A null nested
                    // object throws inside this block, the catch below swallows it, and the views
                    // not yet set keep their layout values.
                    rideDetailAPIModel = (TextUtils.isEmpty(response.toString())) ? null : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                    if (rideDetailAPIModel != null) {
                        // A null image URL is passed as an empty string.
                        GlideUtils.loadProfileImage(Glide.with(PoolPaymentInfoActivity.this),
                                                    (rideDetailAPIModel.getUser().getImage() == null) ? "" : rideDetailAPIModel.getUser().getImage(),
                                                    mBinding.ivDriverImage);
                        mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}",
                                                                           rideDetailAPIModel.getUser().getFirstName(),
                                                                           getString(R.string.space),
                                                                           rideDetailAPIModel.getUser().getLastName()));
                        mBinding.tvTimePickUpLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getStartTime().intValue(), "hh:mm aa"));
                        mBinding.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
                        mBinding.tvTimeDropOffLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "hh:mm aa"));
                        mBinding.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());
                        mBinding.tvTripId.setText(getString(R.string.ride_id).concat(String.valueOf(rideDetailAPIModel.getRide().getId())));
                        mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime().intValue(), "MMM dd, yyyy"));
                        // Mode 1 means cash. Every other value, for example 2, shows the card
                        // label and icon.
                        if(rideDetailAPIModel.getRide().getPaymentMode().intValue() == 1) {
                            mBinding.tvPayment.setText(getString(R.string.cash));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(getString(R.string.payment_made_by_cash_));
                        }
                        else {
                            mBinding.tvPayment.setText(getString(R.string.credit));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(R.string.payment_made_by_card);
                        }
                        // The company currency symbol is prepended to the pattern. A symbol "$"
                        // with total 1234.5 prints "$ 1,234.50", using the device locale's
                        // grouping.
                        mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() +
                                                " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                        mBinding.tvCabType.setText(rideDetailAPIModel.getVehicle().getType());
                        mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime().intValue(), rideDetailAPIModel.getRide().getEndTime().intValue()));
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // language is.
                        mBinding.tvDistance.setText(String.format(Locale.ENGLISH, getString(R.string.km_decimal), rideDetailAPIModel.getRide().getDistance()));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, errMsg);
            }
        });

        HashMap<String,String> hashmap = new HashMap<>();
        hashmap.put("trip_id", tripId);

        networkHelper.executeRequest(hashmap);
    }

    private void getPassengerType(){
        final NetworkHelper networkHelper = new NetworkHelper(this, "driver/passengertype");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // Uses the dialog's own progress bar, because the dialog covers the screen while
                // the types load.
                bindingForPassengerType.pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                try{
                    Gson gson = new GsonBuilder().create();
                    passengerTypeResponse = (TextUtils.isEmpty(response.toString())) ? null : gson.fromJson(response.toString(), PassengerTypeResponse.class);
                    // An empty response leaves the cache null, and the null access is caught. The
                    // next dialog opening then requests the types again.
                    mPassengerTypeAdapter.addItemList(passengerTypeResponse.getPassengertype());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, errMsg);
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    /**
     * super is never called, so back does not close the screen by itself. The activity finishes
     * only in runScreenDecider or after "pool/complete" succeeds.
     */
    @Override
    public void onBackPressed() {
        saveCurrentTripInSession();
    }

    private void showPassengerTypeDialog(){
        // The dialog, binding and adapter are built once. Later openings reuse them, so earlier
        // checked items stay checked.
        if(dialogForPassengerType == null){
            dialogForPassengerType = new AppCompatDialog(this);
            dialogForPassengerType.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForPassengerType.setCancelable(false);
            bindingForPassengerType = DataBindingUtil.inflate(dialogForPassengerType.getLayoutInflater(),R.layout.dialog_passenger_type,null,false);
            dialogForPassengerType.setContentView(bindingForPassengerType.getRoot());
            bindingForPassengerType.recycler.setLayoutManager(new LinearLayoutManager(this));
            mPassengerTypeAdapter = new PassengerTypeAdapter(new ArrayList<PassengerTypeResponse.Passengertype>(), this);
            bindingForPassengerType.recycler.setAdapter(mPassengerTypeAdapter);
        }
        // Listeners are reassigned on every opening and replace the previous ones.
        bindingForPassengerType.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passengerId = "";
                // The first checked type in adapter order wins. If none is checked, passengerId
                // stays empty and the dialog stays open with a hint.
                for(PassengerTypeResponse.Passengertype passengerType : mPassengerTypeAdapter.getItemList()){
                    if(passengerType.isChecked()) {
                        passengerId = String.valueOf(passengerType.getId());
                        break;
                    }
                }
                if(TextUtils.isEmpty(passengerId)){
                    mDailogs.showSnackBarForLong(mBinding.getRoot(),getString(R.string.select_passenger_type));
                }
                else{
                    dialogForPassengerType.dismiss();
                    applyDiscount(passengerId);
                }
            }
        });
        bindingForPassengerType.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForPassengerType.dismiss();
            }
        });

        dialogForPassengerType.show();
        // The fetch runs after show() so the dialog's progress bar is visible while it loads.
        if(passengerTypeResponse == null)
            getPassengerType();
    }

    /**
     * Posts the trip id and the chosen passenger type. On success the whole model is replaced, but
     * only the fare text is refreshed.
     */
    private void applyDiscount(String passengerType){

        final NetworkHelper networkHelper = new NetworkHelper(this, "trip/applydiscount");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                // There is no try block here. An empty body makes the model null, and the next
                // line throws.
                rideDetailAPIModel = (TextUtils.isEmpty(response.toString())) ? null : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() +
                                        " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, getString(R.string.discount_success));
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, errMsg);
            }
        });

        HashMap<String,String> map = new HashMap<>();
        map.put("trip_id", String.valueOf(rideDetailAPIModel.getRide().getId()));
        map.put("passenger_type_id", passengerType);

        networkHelper.executeRequest(map);
    }

    /**
     * Picks the uncompleted pool order with the lowest sort_order. "LIMIT 1" rides on the sort
     * argument, so only one row comes back. If a row exists, its trip becomes the current trip and
     * the matching screen opens. Otherwise the whole pool is closed on the server using the
     * session pool id.
     */
    private void saveCurrentTripInSession(){
        int poolId;
        int tripId;
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                                                   null,
                                                   "completed=?",
                                                   new String[]{"N"},
                                                   "sort_order LIMIT 1");

        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            tripId = cursor.getInt(cursor.getColumnIndex("trip_id"));
            session.saveCurrentTripID(tripId);
            cursor.close();
            // Reads the id back from the session, which was just set to the row's trip_id.
            runScreenDecider(session.getCurrentTripId());
        }
        else {
            if(cursor != null) cursor.close();
            poolId = session.getCurrentPoolId();
            poolEndAPI(String.valueOf(poolId));
        }
    }

    /**
     * Looks up the trip's status in the pool detail table and saves it as the trip screen only
     * when a row exists. With no row the status stays 0 and the main screen opens. Example: status
     * 3 or 4 opens pickup, and 5 opens drop-off.
     */
    private void runScreenDecider(int tripId){
        int tripStatus = 0;
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL,
                                                   null,
                                                   "trip_id=?",
                                                   new String[]{String.valueOf(tripId)},
                                                   null);

        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            tripStatus = cursor.getInt(cursor.getColumnIndex("status"));
            session.saveTripScreen(tripStatus);
            cursor.close();
        }
        else if(cursor != null){
            cursor.close();
        }

        switch (tripStatus){
            case 3:
            case 4:
                PoolTripPickupActivity.launch(this);
                break;
            case 5:
                PoolDropOffActivity.launch(this);
                break;
            default:
                MainScreenActivity.launch(this);
                break;
        }

        // Always finishes after launching, so this screen is not left on the back stack.
        finish();
    }

    /**
     * Sends the pool id with an empty pool_path. On failure the driver stays here and can press
     * done again to retry.
     */
    private void poolEndAPI(String poolId) {
        final NetworkHelper networkHelper = new NetworkHelper(this, "pool/complete");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try{
                    // Clears the session pool trip and then deletes every row of the order, detail
                    // and trip location tables before returning to the main screen. A later query
                    // on these tables then starts from empty.
                    session.clearTripForPool();
                    getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, null);
                    getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, null);
                    getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);
                    MainScreenActivity.launch(PoolPaymentInfoActivity.this);
                    finish();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.btnPaymentDone, errMsg);
            }
        });

        HashMap<String,String> map = new HashMap<>();
        map.put("pool_id", poolId);
        map.put("pool_path", "");

        networkHelper.executeRequest(map);
    }

    /**
     * Gives each uncompleted order a 1-based sort_order in the order Utils.sortByValue returns by
     * distance. Example: three rows produce sort_order 1, 2 and 3, which saveCurrentTripInSession
     * then uses to pick the next trip.
     */
    private void applyPoolAlgorithm(LatLng currentLocation){
        int sortNumber = 1;
        HashMap<Integer, Double> result = getDistanceFromCurrentLocation(currentLocation);
        Map<Integer, Double> map = Utils.sortByValue(result);
        Iterator<Map.Entry<Integer, Double>> iterator = map.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry<Integer, Double> entry = iterator.next();
            Logger.Error(entry.getKey() + " = " + entry.getValue());
            updatePoolOrderTable(entry.getKey(), sortNumber);
            sortNumber ++;
            iterator.remove();
        }
    }

    /**
     * Maps the row key id of each uncompleted order to its distance from the given point. If an
     * exception is thrown partway, the rows read so far are kept, and the cursor is closed in
     * finally either way.
     */
    private HashMap<Integer, Double> getDistanceFromCurrentLocation(LatLng currentLocation) {

        HashMap<Integer, Double> map = new HashMap<>();
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                                                   null,
                                                   "completed=?",
                                                   new String[]{"N"},
                                                   null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                do {
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    int id = cursor.getInt(cursor.getColumnIndex(DbConstants.TABLE_KEY_ID));
                    LatLng userLatLng = new LatLng(latitude, longitude);
                    double distance = getDistanceBetweenTwoLocation(currentLocation, userLatLng);
                    map.put(id, distance);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return map;
    }

    /**
     * Location.distanceTo returns metres as a float, widened here to double. The provider strings
     * are only labels.
     */
    private double getDistanceBetweenTwoLocation(LatLng firstLatLng, LatLng secondLatLng) {
        Location locationA = new Location("First Location");
        locationA.setLatitude(firstLatLng.latitude);
        locationA.setLongitude(firstLatLng.longitude);

        Location locationB = new Location("Second Location");
        locationB.setLatitude(secondLatLng.latitude);
        locationB.setLongitude(secondLatLng.longitude);

        return locationA.distanceTo(locationB);
    }

    /**
     * Sets sort_order on the single row whose key id matches.
     */
    private void updatePoolOrderTable(int id, int sortNumber) {
        ContentValues values = new ContentValues();
        values.put("sort_order", sortNumber);
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                                                            values,
                                                            DbConstants.TABLE_KEY_ID + "=?",
                                                            new String[]{String.valueOf(id)});
    }

    /**
     * Posts a rating and review for one user on a trip. On success it runs the same routing as the
     * back key.
     */
    private void rateUser(int tripId, int userId, String rate, String review){
        final NetworkHelper networkHelper = new NetworkHelper(PoolPaymentInfoActivity.this, "driver/giverate");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                onBackPressed();
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.getRoot(), errMsg);
            }
        });

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("trip_id", String.valueOf(tripId));
        hashMap.put("user_id", String.valueOf(userId));
        hashMap.put("rate", rate);
        hashMap.put("review", review);

        networkHelper.executeRequest(hashMap);
    }

    /**
     * The trip id travels as an int extra that onCreate reads under the same key.
     */
    public static void launch(Activity activity, int tripId){
        Intent i = new Intent(activity, PoolPaymentInfoActivity.class);
        i.putExtra("trip_id", tripId);
        activity.startActivity(i);
    }

}
