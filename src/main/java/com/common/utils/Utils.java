/*
 * Static helpers: one resolves a content Uri to a file path through MediaStore, one converts dp to
 * pixels using the activity's display metrics, and one pulls the first error message out of a JSON
 * response with a resource string as fallback.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.common.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Public mutable static fields, shared by every caller in the process.
     */
    public static String COMMON_COMPANY_ID = "6";
    public static String COMMON_COMPANY_NAME = "sampleco";

    /**
     * @return absolute path of image file
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query asks only for the DATA column. A null cursor or an empty result gives null,
        // and the finally block closes the cursor on every return path.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (!cursor.moveToFirst()) return null;
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else {
            return null;
        }
    }

    /**
     * Converts the dpi into pixels
     */
    public static int dipToPixels(Activity context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The float result is truncated by the cast: at density 2.0, 16.3 dp gives 32.6, which
        // becomes 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static String getMessageFromResponseObject(Context context, JSONObject response) {
        // The fallback message is set first, so a missing or empty "error" array leaves it in
        // place. {"error":["Invalid phone"]} yields "Invalid phone".
        String message = context.getString(R.string.str_something_went_wrong);
        try {
            message = response.getJSONArray("error").getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }
}
