/*
 * Lets the driver search places by typing and save the chosen place as a favourite location. Each
 * edit of the search field restarts a 500 ms timer, and when it fires, queryPlaces runs on the UI
 * thread, asks the GeoDataClient for autocomplete predictions near the launch coordinates, and
 * lists them through an AddressAdapter. Tapping a prediction fetches that place by ID, overwrites
 * mPickupLat/mPickupLong, and when type is 1 either adds a favourite (locID -1) or edits the one
 * with locID. A successful add or edit reloads the favourites, stores them in the session under
 * "location_array", and finishes with RESULT_OK.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.common.utils.Logger;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityPickLocationBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.AddressAdapter;
import com.dranorex.driver.utils.Utils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import ui.BaseActivity;

public class PickLocationActivity extends BaseActivity {

    private ActivityPickLocationBinding mBindings;
    private AddressAdapter mAdapter;
    /**
     * Both come from the launch extras in init: locID -1 selects adding a new favourite, any other
     * value edits that one, and only type 1 leads to a save request.
     */
    private int type, locID;
    /**
     * launch() passes this as the request code, so the result set in getFavLocations reaches the
     * launching activity tagged with it.
     */
    public static int PICK_LOCATION = 101;

    private GeoDataClient geoDataClient;
    /**
     * Built in setUpPlacePredictor; TYPE_FILTER_NONE leaves predictions unrestricted by place
     * type.
     */
    private AutocompleteFilter typeFilter;

    /**
     * Centre of the search bounds; they start from the launch extras and are overwritten with the
     * tapped place's coordinates before the save request.
     */
    private double mPickupLat, mPickupLong;

    /**
     * Replaced on every text change and cancelled in onDestroy, which discards any search still
     * waiting to run.
     */
    private Timer timer = new Timer();

    /**
     * The extra keys must match those read in init(). latLng is null while the position is
     * unknown; init() then falls back to 0.0.
     */
    public static void launch(Activity activity, LatLng latLng, int type, int locID) {
        Intent intent = new Intent(activity, PickLocationActivity.class);
        if (latLng != null) {
            intent.putExtra("mPickupLat", latLng.latitude);
            intent.putExtra("mPickupLong", latLng.longitude);
        }
        intent.putExtra("type", type);
        intent.putExtra("locID", locID);
        // Started for a result so that setResult(RESULT_OK) in getFavLocations is delivered back
        // to the caller.
        activity.startActivityForResult(intent, PICK_LOCATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pick_location);
        setUpPlacePredictor();
        init();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void init() {
        mPickupLat = getIntent().getDoubleExtra("mPickupLat", 0.0);
        mPickupLong = getIntent().getDoubleExtra("mPickupLong", 0.0);
        // Defaults: type 1 and locID -1 mean that an intent without these extras adds a new
        // favourite.
        type = getIntent().getIntExtra("type", 1);
        locID = getIntent().getIntExtra("locID", -1);

        mBindings.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBindings.etLocation.requestFocus();
        mBindings.etLocation.addTextChangedListener(mTextWatcherForSource);
        mBindings.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpPlacePredictor() {
        geoDataClient = Places.getGeoDataClient(this, null);
        typeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build();
    }

    private TextWatcher mTextWatcherForSource = new TextWatcher() {

        // Debounce delay: a search runs only after the text has been unchanged this long.
        private final long DELAY = 500; // in ms

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // A cancelled java.util.Timer cannot schedule again, so cancel the pending search and
            // create a fresh timer. Typing "abc" quickly cancels the searches for "a" and "ab",
            // and one search for "abc" runs 500 ms after the last key.
            timer.cancel();
            timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread; the view changes and
                            // activity-bound listener in queryPlaces need the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    queryPlaces(editable.toString());
                                }
                            });
                        }
                    },
                    DELAY
            );
        }
    };

    private void queryPlaces(final String query) {
        // Hide any earlier "no results" message while the new request is pending.
        mBindings.tvError.setVisibility(View.GONE);

        // Results are biased toward bounds that Utils.toBounds builds around the current
        // coordinates; with no launch position these are 0.0, 0.0.
        Task<AutocompletePredictionBufferResponse> results =
                geoDataClient.getAutocompletePredictions(query, Utils.toBounds(new LatLng(mPickupLat, mPickupLong), 50), typeFilter);

        // Registering with the activity scopes the listener to it, so callbacks stop once the
        // activity stops.
        results.addOnCompleteListener(this, new OnCompleteListener<AutocompletePredictionBufferResponse>() {
            @Override
            public void onComplete(@NonNull Task<AutocompletePredictionBufferResponse> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    mBindings.tvError.setVisibility(View.GONE);
                    AutocompletePredictionBufferResponse countries = task.getResult();
                    // Each completed search builds a new adapter that replaces the previous list;
                    // the override handles a tapped row.
                    mAdapter = new AddressAdapter(PickLocationActivity.this, countries) {
                        @Override
                        protected void onItemClicked(Object item, int position) {

                            final AutocompletePrediction placePredictions = (AutocompletePrediction) item;

                            // Predictions carry no coordinates, so the place is looked up by its
                            // ID to get them.
                            final Task<PlaceBufferResponse> places = geoDataClient.getPlaceById(placePredictions.getPlaceId());
                            places.addOnCompleteListener(new OnCompleteListener<PlaceBufferResponse>() {
                                @Override
                                public void onComplete(@NonNull Task<PlaceBufferResponse> task) {
                                    if (task.isSuccessful()) {
                                        PlaceBufferResponse places = task.getResult();
                                        // Only the first place in the buffer is used.
                                        Place myPlace = places.get(0);
                                        mPickupLat = myPlace.getLatLng().latitude;
                                        mPickupLong = myPlace.getLatLng().longitude;
                                        String address = placePredictions.getFullText(null).toString();
                                        Logger.Error(address);
                                        // The buffer is released only after the coordinates and
                                        // address have been copied out of it.
                                        places.release();
                                        // With locID -1 a new favourite is added, otherwise
                                        // favourite locID is edited; a type other than 1 sends
                                        // nothing and the screen stays open.
                                        if (locID == -1) {
                                            if (type == 1) {
                                                addFavLocation(address, mPickupLat, mPickupLong);
                                            }
                                        } else {
                                            if (type == 1) {
                                                editFavLocation(String.valueOf(locID), address, mPickupLat, mPickupLong);
                                            }
                                        }

                                    } else {
                                        Logger.Error("Place not found.");
                                    }
                                }
                            });
                        }
                    };
                    mBindings.recycler.setAdapter(mAdapter);

                    // The message appears only for an empty result on a non-empty query, so
                    // clearing the field to "" shows no error.
                    if (mAdapter.getItemCount() <= 0 && query.length() > 0)
                        mBindings.tvError.setVisibility(View.VISIBLE);

                } else {
                    // A failed task or a null result counts as an error.
                    mBindings.tvError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. The title argument is sent as
     * "location", while "title" is always "Home". On success the favourites are reloaded, which
     * closes the screen; on error a snack bar is shown and the screen stays open.
     */
    private void addFavLocation(String title, double mPickupLat, double mPickupLong) {
        NetworkHelper networkHelper = new NetworkHelper(PickLocationActivity.this, "user/addfavouritelocation");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestId, JSONObject response) {
                stopProgress();
                try {
                    getFavLocations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestId, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.etLocation, error);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("type", String.valueOf(type));
        stringHashMap.put("title", "Home");
        stringHashMap.put("location", title);
        stringHashMap.put("latitude", String.valueOf(mPickupLat));
        stringHashMap.put("longitude", String.valueOf(mPickupLong));
        networkHelper.executeRequest(stringHashMap);
    }

    /**
     * Same request as addFavLocation plus "location_id", sent to the edit endpoint; success
     * likewise goes through getFavLocations.
     */
    private void editFavLocation(String loc_id, String title, double mPickupLat, double mPickupLong) {
        NetworkHelper networkHelper = new NetworkHelper(PickLocationActivity.this, "user/editfavouritelocation");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestId, JSONObject response) {
                stopProgress();
                try {
                    getFavLocations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestId, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.etLocation, error);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("location_id", loc_id);
        stringHashMap.put("type", String.valueOf(type));
        stringHashMap.put("title", "Home");
        stringHashMap.put("location", title);
        stringHashMap.put("latitude", String.valueOf(mPickupLat));
        stringHashMap.put("longitude", String.valueOf(mPickupLong));
        networkHelper.executeRequest(stringHashMap);
    }

    /**
     * Fetches the type 1 favourites and caches the "Location" array as a string in the session. If
     * that key is missing, getJSONArray throws, the exception is caught, and the screen stays open
     * without a result.
     */
    private void getFavLocations() {
        NetworkHelper networkHelper = new NetworkHelper(PickLocationActivity.this, "user/getfavouritelocation");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestId, JSONObject response) {
                stopProgress();
                try {
                    session.storeDataByKey("location_array", response.getJSONArray("Location").toString());
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestId, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.etLocation, error);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Fixed at "1"; add and edit only run when the type field is 1, so the list fetched
        // matches what was saved.
        stringHashMap.put("type", "1");
        networkHelper.executeRequest(stringHashMap);
    }
}
