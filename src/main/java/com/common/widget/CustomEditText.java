/*
 * An AppCompat edit field that passes itself and its layout attributes to FontManager.applyFont
 * after the superclass constructor runs.
 */
package com.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.common.utils.FontManager;

/**
 * edit text with custom font
 */
@SuppressLint("Recycle")
public class CustomEditText extends AppCompatEditText {
	/**
	 * Only this two-argument form exists, the one layout inflation calls.
	 */
	public CustomEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		FontManager.getInstance().applyFont(this, attrs);
	}
}
