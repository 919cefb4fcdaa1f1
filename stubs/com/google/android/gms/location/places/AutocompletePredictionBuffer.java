// Stand-in for com.google.android.gms.location.places.AutocompletePredictionBuffer of Google Play services (places).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The predictions of one query with the query's status. Held in a list rather than a DataHolder;
 * releasing empties it.
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {

    private final List<AutocompletePrediction> predictions;
    private final Status status;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions, Status status) {
        super(null);
        this.predictions = new ArrayList<>(predictions);
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction get(int position) {
        return predictions.get(position);
    }

    @Override
    public void release() {
        predictions.clear();
    }
}
