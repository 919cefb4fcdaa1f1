// Stand-in for com.google.android.gms.location.places.GeoDataApi of Google Play services (places).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The older, GoogleApiClient-based form of GeoDataClient's predictions (Places.GeoDataApi).
 */
public interface GeoDataApi {
    PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                          LatLngBounds bounds, AutocompleteFilter filter);
}
