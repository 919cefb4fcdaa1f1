// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes of Google Play services (location).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Status codes of a failed settings check, beside the common ones (RESOLUTION_REQUIRED = 6:
 * the user can switch the missing provider on).
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /** The device lacks the provider that a request needs; no setting can help. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
