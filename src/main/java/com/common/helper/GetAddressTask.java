package com.common.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a position into an address with the platform Geocoder, off the main thread. The listener
 * gets the address lines joined with ", " and the city, or onError when the Geocoder fails or
 * knows no address there. Results come back on the main thread.
 */
public class GetAddressTask extends AsyncTask<Void, Void, Address> {
    private final Context context;
    private final double latitude;
    private final double longitude;
    private AddressListner addressListner;

    public interface AddressListner {
        void onAddressFound(String address, String city);

        void onError();
    }

    public GetAddressTask(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setAddressListner(AddressListner addressListner) {
        this.addressListner = addressListner;
    }

    /**
     * Starts the lookup.
     */
    public void getAddress() {
        execute();
    }

    @Override
    protected Address doInBackground(Void... voids) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        if (addressListner == null) {
            return;
        }
        if (address == null) {
            addressListner.onError();
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                lines.append(", ");
            }
            lines.append(address.getAddressLine(i));
        }
        addressListner.onAddressFound(lines.toString(), address.getLocality());
    }
}
