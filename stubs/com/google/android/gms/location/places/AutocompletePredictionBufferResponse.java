// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBufferResponse of Google Play services (places).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.DataBufferResponse;

/**
 * The predictions that GeoDataClient.getAutocompletePredictions answers with.
 */
public class AutocompletePredictionBufferResponse extends DataBufferResponse<AutocompletePrediction, AutocompletePredictionBuffer> {

    AutocompletePredictionBufferResponse(AutocompletePredictionBuffer buffer) {
        super(buffer);
    }
}
