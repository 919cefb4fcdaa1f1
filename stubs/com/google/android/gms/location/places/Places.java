// Stand-in for com.google.android.gms.location.places.Places of Google Play services (places).
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;

/**
 * Entry point of the Places clients.
 */
public final class Places {

    /**
     * Predictions for a GoogleApiClient, from the Geocoder of the client's context. The result
     * comes when the Geocoder answers; await gives a failed result after its time-out.
     */
    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                     LatLngBounds bounds, AutocompleteFilter filter) {
            final BasePendingResult<AutocompletePredictionBuffer> pending =
                    new BasePendingResult<AutocompletePredictionBuffer>(Looper.getMainLooper()) {
                        @Override
                        protected AutocompletePredictionBuffer createFailedResult(Status status) {
                            return new AutocompletePredictionBuffer(Collections.<AutocompletePrediction>emptyList(), status);
                        }
                    };
            GeoDataClient.predict(client.getContext(), query, bounds, new GeoDataClient.PredictionsReceiver() {
                @Override
                public void onPredictions(AutocompletePredictionBuffer buffer) {
                    pending.setResult(buffer);
                }
            });
            return pending;
        }
    };

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context, PlacesOptions options) {
        return new GeoDataClient(context);
    }
}
