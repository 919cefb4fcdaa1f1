// Stand-in for com.google.android.gms.location.places.GeoDataClient of Google Play services (places).
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Place predictions from Android's Geocoder (getFromLocationName): each address found becomes a
 * prediction, those inside the bounds first (the bounds bias, they do not restrict). A place id
 * is the address's position, "latitude,longitude", so getPlaceById needs no lookup.
 */
public class GeoDataClient {

    private static final int MAX_PREDICTIONS = 5;

    interface PredictionsReceiver {
        void onPredictions(AutocompletePredictionBuffer buffer);
    }

    private final Context context;

    GeoDataClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Fails with NETWORK_ERROR when the Geocoder cannot answer. The filter can only be
     * TYPE_FILTER_NONE, which lets every address through.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
                                                                               AutocompleteFilter filter) {
        final TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
        // The filter is ignored here, unlike the Places service, which limits predictions to the
        // filter's place type.
        predict(context, query, bounds, new PredictionsReceiver() {
            @Override
            public void onPredictions(AutocompletePredictionBuffer buffer) {
                if (buffer.getStatus().isSuccess()) {
                    source.setResult(new AutocompletePredictionBufferResponse(buffer));
                } else {
                    source.setException(new ApiException(buffer.getStatus()));
                }
            }
        });
        return source.getTask();
    }

    /**
     * Fails with DEVELOPER_ERROR for an id that is not a prediction's place id.
     */
    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        // The task is already complete when returned, where the Places service answers later.
        TaskCompletionSource<PlaceBufferResponse> source = new TaskCompletionSource<>();
        List<Place> places = new ArrayList<>();
        for (String placeId : placeIds) {
            // Unlike the Places service, which looks ids up remotely, this stub only parses the id
            // back into a position, so each place carries nothing but its coordinates.
            String[] parts = placeId.split(",");
            try {
                if (parts.length != 2) {
                    throw new NumberFormatException(placeId);
                }
                places.add(new Place(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]))));
            } catch (NumberFormatException e) {
                source.setException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid place id: " + placeId)));
                return source.getTask();
            }
        }
        source.setResult(new PlaceBufferResponse(places));
        return source.getTask();
    }

    static void predict(Context context, final String query, final LatLngBounds bounds, final PredictionsReceiver receiver) {
        new Geocoder(context).getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<AutocompletePrediction> inside = new ArrayList<>();
                List<AutocompletePrediction> outside = new ArrayList<>();
                for (Address address : addresses) {
                    if (!address.hasLatitude() || !address.hasLongitude()) {
                        continue;
                    }
                    LatLng position = new LatLng(address.getLatitude(), address.getLongitude());
                    // Place ids are the geocoded position written with seven decimals, where the
                    // Places service gives opaque ids.
                    AutocompletePrediction prediction = new AutocompletePrediction(
                            String.format(Locale.US, "%.7f,%.7f", position.latitude, position.longitude),
                            text(address), query);
                    if (bounds == null || bounds.contains(position)) {
                        inside.add(prediction);
                    } else {
                        outside.add(prediction);
                    }
                }
                inside.addAll(outside);
                receiver.onPredictions(new AutocompletePredictionBuffer(inside, Status.RESULT_SUCCESS));
            }

            @Override
            public void onError(String errorMessage) {
                receiver.onPredictions(new AutocompletePredictionBuffer(new ArrayList<AutocompletePrediction>(),
                        new Status(CommonStatusCodes.NETWORK_ERROR, errorMessage)));
            }
        });
    }

    /**
     * The address lines joined by commas; the feature name when the address has no lines.
     */
    private static String text(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        if (text.length() == 0 && address.getFeatureName() != null) {
            text.append(address.getFeatureName());
        }
        return text.toString();
    }
}
