package com.dranorex.driver.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The start/end trip button of the pickup bottom sheet (layout_bottom_sheet_pick_up). Nothing
 * hands it the SwipeButtonCustomItems that the pickup screens build, so it is a plain button.
 */
public class SwipeButton extends AppCompatButton {

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
