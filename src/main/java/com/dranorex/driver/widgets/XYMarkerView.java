package com.dranorex.driver.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * Marker shown over the selected bar of the earnings chart: the bar's amount after the unit set
 * with setUnit, e.g. "$ 12.50".
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;
    private String unit = "";

    public XYMarkerView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(220, 40, 40, 40));
        background.setCornerRadius(padding);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvContent.setPadding(padding, padding / 2, padding, padding / 2);
        tvContent.setBackground(background);
        addView(tvContent);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Locale.ENGLISH keeps '.' as the decimal separator, as on the earnings totals.
        tvContent.setText(unit + String.format(Locale.ENGLISH, "%.2f", e.getY()));
        super.refreshContent(e, highlight);
    }
}
