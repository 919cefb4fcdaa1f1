/*
 * An AppCompat auto-complete text field that hands itself and its layout attributes to the shared
 * FontManager right after construction.
 */
package com.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

import com.common.utils.FontManager;

/**
 * AutoCompleteTextView with custom font
 */
@SuppressLint("Recycle")
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
	public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Runs after super, so the superclass has finished its own attribute handling first.
		FontManager.getInstance().applyFont(this, attrs);
	}
}
