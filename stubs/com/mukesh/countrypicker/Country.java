// Stand-in for Country (com.mukesh.countrypicker): a country with its English name, ISO 3166
// code, international dial code ("+1") and flag drawable. The list is built from
// java.util.Locale.getISOCountries(), the dial codes come from libphonenumber
// (com.googlecode.libphonenumber); regions without a dial code are left out.
// Flags: the library draws each country's flag from drawables it ships; a source-only stand-in
// ships none, so getFlag() answers one framework icon for every country (never 0, which the app
// takes for "no country"). Written from the app's calls; not the library's source.
package com.mukesh.countrypicker;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Country {
    private static List<Country> allCountries;

    private final String code;
    private final String name;
    private final String dialCode;

    private Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    /** All countries that have a dial code, sorted by name. */
    static synchronized List<Country> getAllCountries() {
        if (allCountries == null) {
            List<Country> countries = new ArrayList<>();
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            for (String iso : Locale.getISOCountries()) {
                if (phoneNumberUtil.getSupportedRegions().contains(iso)) {
                    int countryCode = phoneNumberUtil.getCountryCodeForRegion(iso);
                    String name = new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
                    countries.add(new Country(iso, name, "+" + countryCode));
                }
            }
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country a, Country b) {
                    return a.name.compareToIgnoreCase(b.name);
                }
            });
            allCountries = Collections.unmodifiableList(countries);
        }
        return allCountries;
    }

    /** The country with this English name (any case), or null. */
    public static Country getCountryByName(String countryName) {
        for (Country country : getAllCountries()) {
            if (country.name.equalsIgnoreCase(countryName)) {
                return country;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return android.R.drawable.ic_dialog_map;
    }
}
