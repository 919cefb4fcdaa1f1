// Stand-in for CountryCodePicker (com.hbb20): the served releases take AndroidX types. It shows the
// selected country's dial code (with its ISO name code unless hidden); the selection is the
// device's country, its dial code from libphonenumber. Written from the app's calls only.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryCodePicker extends TextView {
    private final String nameCode;
    private final int countryCode;
    private boolean hideNameCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(country);
        nameCode = code == 0 ? Locale.US.getCountry() : country;
        countryCode = code == 0 ? 1 : code;
        showSelection();
    }

    public void hideNameCode(boolean hide) {
        hideNameCode = hide;
        showSelection();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + countryCode;
    }

    private void showSelection() {
        setText(hideNameCode ? getSelectedCountryCodeWithPlus() : "(" + nameCode + ") " + getSelectedCountryCodeWithPlus());
    }
}
