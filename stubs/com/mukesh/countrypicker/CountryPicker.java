// Stand-in for CountryPicker (com.mukesh.countrypicker): a dialog with a title that lists every
// Country as "name (dial code)"; tapping one hands it to the CountryPickerListener (the listener
// dismisses the dialog). Written from the app's calls; not the library's source.
package com.mukesh.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each country from Country.getAllCountries() as a plain text row "name (dial code)", titled
 * from the newInstance argument; a tap passes that country's fields to the listener set by
 * setListener, does nothing without one, and never dismisses the dialog.
 */
public class CountryPicker extends DialogFragment {
    private static final String KEY_TITLE = "dialogTitle";
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Country> countries = Country.getAllCountries();
        List<String> rows = new ArrayList<>();
        for (Country country : countries) {
            rows.add(country.getName() + " (" + country.getDialCode() + ")");
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    Country country = countries.get(position);
                    listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
                }
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments() != null ? getArguments().getString(KEY_TITLE) : null)
                .setView(listView)
                .create();
    }
}
