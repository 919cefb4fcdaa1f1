// Stand-in for com.google.android.gms.location.places.PlaceBufferResponse of Google Play services (places).
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

/**
 * The places that GeoDataClient.getPlaceById answers with, in the order of the ids asked for.
 * Releasing empties it.
 */
public class PlaceBufferResponse {

    private final List<Place> places;

    PlaceBufferResponse(List<Place> places) {
        this.places = new ArrayList<>(places);
    }

    public Place get(int position) {
        return places.get(position);
    }

    public void release() {
        places.clear();
    }
}
