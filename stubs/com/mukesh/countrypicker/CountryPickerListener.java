// Stand-in for CountryPickerListener (com.mukesh.countrypicker): told which country the user
// picked in a CountryPicker.
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
