/*
 * An AppCompat button that passes itself and its layout attributes to the shared FontManager once
 * constructed.
 */
package com.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.common.utils.FontManager;

/**
 * button with custom font
 */
public class CustomButton extends AppCompatButton {
	/**
	 * Only the (Context, AttributeSet) constructor is declared.
	 */
	public CustomButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		FontManager.getInstance().applyFont(this, attrs);
	}
}
