/*
 * An AppCompat image view whose measured height is forced to equal its measured width after normal
 * measurement.
 */
package com.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view with square size, always width=height
 *
 */

public class SquareImageView extends AppCompatImageView {
	public SquareImageView(final Context context) {
		super(context);
	}
	
	public SquareImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * The superclass measures first, and its width then replaces the height, so 300 by 120 becomes
	 * 300 by 300 whatever the height spec allowed.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}
}
