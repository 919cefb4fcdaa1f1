/*
 * An AppCompat text view that passes itself and its layout attributes to FontManager.applyFont
 * once the superclass has built it.
 */
package com.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.common.utils.FontManager;

/**
 * TextView with custom font
 */
@SuppressLint("Recycle")
public class CustomTextView extends AppCompatTextView {
	/**
	 * Only this constructor is declared, so code creating one must supply an AttributeSet.
	 */
	public CustomTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		FontManager.getInstance().applyFont(this, attrs);
	}
}
