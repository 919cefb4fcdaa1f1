package com.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;

/**
 * Gives the Custom* text widgets that are styled bold the app's bold font from assets (string
 * font_bold); other text keeps the typeface its style gave it.
 */
public class FontManager {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private static FontManager mInstance;

    public static FontManager getInstance() {
        if (mInstance == null) {
            mInstance = new FontManager();
        }
        return mInstance;
    }

    /**
     * The style is android:textStyle of the view's XML, else that of the typeface the view's
     * style already gave it.
     */
    public void applyFont(TextView view, AttributeSet attrs) {
        int style = view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle();
        if (attrs != null) {
            style = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "textStyle", style);
        }
        if ((style & Typeface.BOLD) != 0) {
            Context context = view.getContext();
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_bold)));
        }
    }
}
