package com.dranorex.driver.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.Logger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dranorex.driver.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Adapter that handles Autocomplete requests from the Places Geo Data API.
 * Results are encoded as {@link AutocompletePrediction} objects to avoid holding a buffer of results.
 * <p>
 * Set the bounds for restricting results using {@link #setBounds(LatLngBounds)}.
 * Optionally use {@link AutocompleteFilter} to limit results to a geographic
 * type (such as {@link AutocompleteFilter#TYPE_FILTER_CITIES}).
 */
public class PlaceAutocompleteAdapter
        extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";

    /**
     * One shared bold span, passed to each prediction to style the parts of its text that match
     * the query.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private Context mContext;
    /**
     * Current results returned by this adapter.
     */
    private ArrayList<AutocompletePrediction> mResultList;

    /**
     * Google API client used for the autocomplete queries; queries are skipped while it is not connected.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Bounds used to restrict the request to a geographical area.
     */
    private LatLngBounds mBounds;

    /**
     * A filter used to restrict results to a particular type of place.
     */
    private AutocompleteFilter mPlaceFilter;


    /**
     * One-shot switch. When false, the next filtering pass that has text skips the query and sets
     * it back to true, so a single text change can pass without fetching predictions.
     */
    private boolean shouldShowSuggestion = true;

    /**
     * Initializes with a resource for text rows and autocomplete query bounds.
     *
     * @see ArrayAdapter#ArrayAdapter(Context, int)
     */

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {

        // Uses the built-in two-line row; getView overwrites text1 and text2 for each prediction.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);

        mGoogleApiClient = googleApiClient;
        mContext = context;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    public void setShouldShowSuggestion(boolean shouldShowSuggestion) {
        this.shouldShowSuggestion = shouldShowSuggestion;
    }

    /**
     * Sets the bounds for all subsequent queries.
     */
    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    /**
     * Returns the number of results received in the last autocomplete query.
     */
    @Override
    public int getCount() {
        // The list stays null until the first non-empty results are published, so the count is 0
        // until then.
        if (mResultList != null) {
            return mResultList.size();
        }
        return 0;
    }

    /**
     * Returns an item from the last autocomplete query.
     */

    @Override
    public AutocompletePrediction getItem(int position) {
        // Reads straight from the last published results; it is reached only for positions below
        // getCount.
        return mResultList.get(position);
    }

    /**
     * Returns the view for a specific item in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base view binds text1 from the item's toString, then both lines are replaced with
        // styled prediction text.
        View row = super.getView(position, convertView, parent);

        AutocompletePrediction item = getItem(position);

        TextView textView1 = (TextView) row.findViewById(android.R.id.text1);
        TextView textView2 = (TextView) row.findViewById(android.R.id.text2);

        textView1.setText(item.getPrimaryText(STYLE_BOLD));
        textView2.setText(item.getSecondaryText(STYLE_BOLD));

        return row;
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. performFiltering runs on the filter's worker thread
        // and publishResults runs on the UI thread, which is why the blocking query can run inside
        // it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                ArrayList<AutocompletePrediction> list = new ArrayList<>();
                // A null constraint produces an empty list and sends no request.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string.
                    if (shouldShowSuggestion) {
                        list = getAutocomplete(constraint);
                    }
                    // Reset only when a constraint is present, so a null constraint leaves a
                    // pending skip in place.
                    shouldShowSuggestion = true;
                }
                results.values = list;
                // getAutocomplete returns null on failure or when the client is disconnected; that
                // counts as zero results.
                if (list != null) {
                    results.count = list.size();

                } else {
                    results.count = 0;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero results the previous list stays in mResultList, and the list is
                // invalidated instead of being replaced.
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    mResultList = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated();
                }
            }


            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    // Choosing a row puts the prediction's full, unstyled text into the field.
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
    }

    /**
     * Submits an autocomplete query to the Places Geo Data Autocomplete API.
     * Results are returned as frozen AutocompletePrediction objects, ready to be cached.
     * <p>
     * Returns an empty list if no results were found.
     * Returns null if the API client is not available or the query did not complete
     * successfully.
     * This method MUST be called off the main UI thread, as it will block until data is returned
     * from the API, which may include a network request.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     * @see Places#GeoDataApi#getAutocompletePredictions(GoogleApiClient, String,
     * LatLngBounds, AutocompleteFilter)
     * @see AutocompletePrediction#freeze()
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        // With no connected client the method returns null at once and sends no request.
        if (mGoogleApiClient.isConnected()) {
            Logger.Error("Starting autocomplete query for: " + constraint);

            // Submit the query to the autocomplete API and retrieve a PendingResult that will
            // contain the results when the query completes.
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            mBounds, mPlaceFilter);

            // This method should have been called off the main UI thread. Block and wait for at most 60s
            // for a result from the API.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);

            // Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.getStatus();
            // A timeout at await also comes back as a non-success status and takes this branch.
            if (!status.isSuccess()) {
                // Filtering runs on a worker thread, so the toast is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), mContext.getString(R.string.err_connecting_api) +
                                status.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                Logger.Error("Error getting autocomplete prediction API call: " + status.toString());
                // The buffer is released here because freezeAndClose is not reached on this path.
                autocompletePredictions.release();
                return null;
            }

            Logger.Error("Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            // Freeze the results immutable representation that can be stored safely.
            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        }
        Logger.Error("Google API client is not connected for autocomplete query." );
        return null;
    }


}
