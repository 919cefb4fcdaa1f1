// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): a View that draws
// the bars of a BarData on a Canvas, with its x axis, left and right y axes, legend and a marker
// over the selected bar. A tap on a bar selects it and tells the OnChartValueSelectedListener;
// a tap on the selected bar or outside the bars clears the selection. This stand-in never zooms.
// Written from the app's calls; not the library's source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws the bars of its BarData in onDraw after prepare() has taken the value range from the left
 * axis minimum (or 0) and the highest bar, and has shrunk the content rectangle for outside
 * labels, the x axis and the legend. onTap runs prepare() again, so taps are mapped with the same
 * geometry as the last draw. The highlight field is the only selection state: setData clears it,
 * and a tap near a bar sets it and tells the listener. The marker is drawn over the selected bar
 * after the bars and the legend.
 */
public class BarChart extends View {
    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase legend = new ComponentBase();
    // The description component; this stand-in has no description text to draw.
    private final ComponentBase description = new ComponentBase();
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight highlight;
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = false;
    private int maxVisibleValueCount = 100;
    // Zooming is not offered by this stand-in; the flags are kept as set.
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float yMin, yMax;
    private List<Float> leftLabels, rightLabels;
    private float downX, downY;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Redraws from the data as they are now (ranges are taken at each draw). */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Values are written on the bars only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float xToPx(float x) {
        float from = data.getXMin() - 0.5f;
        float range = data.getXMax() - data.getXMin() + 1f;
        return content.left + (x - from) / range * content.width();
    }

    private float yToPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /** The label values of a y axis over the current range. */
    private List<Float> yLabels(YAxis axis) {
        List<Float> labels = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                labels.add(yMin + i * (yMax - yMin) / (count - 1));
            }
            return labels;
        }
        double rough = (yMax - yMin) / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double step = Math.max(Math.ceil(rough / magnitude) * magnitude, axis.getGranularity());
        for (double v = Math.ceil(yMin / step) * step; v <= yMax + step / 1000; v += step) {
            labels.add((float) v);
        }
        return labels;
    }

    private float labelWidth(YAxis axis, List<Float> labels) {
        float width = 0;
        for (float value : labels) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    /** Works out the value range and the area the bars take from the data, axes and legend. */
    private boolean prepare() {
        float offset = dp(5);
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float textHeight = textPaint.getFontSpacing();

        // Value range: from the axis minimum (or 0) to the highest bar plus the space on top.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        float range = Math.max(data.getYMax(), yMin) - yMin;
        if (range == 0f) {
            range = 1f;
        }
        yMax = yMin + range * (1f + axisLeft.getSpaceTop() / 100f);
        leftLabels = yLabels(axisLeft);
        rightLabels = yLabels(axisRight);

        content.set(getPaddingLeft() + offset, getPaddingTop() + offset,
                getWidth() - getPaddingRight() - offset, getHeight() - getPaddingBottom() - offset);
        if (axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            content.left += labelWidth(axisLeft, leftLabels) + offset;
        }
        if (axisRight.isEnabled() && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            content.right -= labelWidth(axisRight, rightLabels) + offset;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= textHeight + offset;
            } else {
                content.top += textHeight + offset;
            }
        }
        if (legend.isEnabled()) {
            content.bottom -= textHeight + offset;
        }
        return content.width() > 0 && content.height() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, nothing is drawn at all, while the library's chart writes its no-data text
        // instead.
        if (data == null || !prepare()) {
            return;
        }
        float offset = dp(5);
        float textHeight = textPaint.getFontSpacing();

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // Grid lines and axis labels.
        paint.setStrokeWidth(dp(1) / 2);
        paint.setColor(Color.GRAY);
        drawYAxis(canvas, axisLeft, leftLabels, true, offset);
        drawYAxis(canvas, axisRight, rightLabels, false, offset);
        drawXAxis(canvas, offset, textHeight);

        // Bars, with their shadow behind and the selected bar darkened.
        float base = yToPx(Math.max(yMin, Math.min(0f, yMax)));
        int entryCount = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            entryCount += data.getDataSetByIndex(s).getEntryCount();
        }
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = xToPx(e.getX());
                float half = (xToPx(e.getX() + data.getBarWidth() / 2f) - xToPx(e.getX() - data.getBarWidth() / 2f)) / 2f;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(center - half, content.top, center + half, content.bottom, paint);
                }
                float top = yToPx(e.getY());
                paint.setColor(set.getColor());
                canvas.drawRect(center - half, Math.min(top, base), center + half, Math.max(top, base), paint);
                if (highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(center - half, Math.min(top, base), center + half, Math.max(top, base), paint);
                }
                if (data.isDrawValuesEnabled() && entryCount < maxVisibleValueCount) {
                    textPaint.setColor(set.getColor());
                    String value = String.format(Locale.ENGLISH, "%.1f", e.getY());
                    float y = drawValueAboveBar ? top - offset : top + textPaint.getFontSpacing();
                    canvas.drawText(value, center, y, textPaint);
                }
            }
        }

        if (legend.isEnabled()) {
            textPaint.setTextSize(dp(legend.getTextSize()));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(legend.getTextColor());
            float x = content.left;
            float y = getHeight() - getPaddingBottom() - offset;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - textHeight * 0.7f, x + textHeight * 0.7f, y, paint);
                x += textHeight;
                canvas.drawText(set.getLabel(), x, y - textPaint.descent(), textPaint);
                x += textPaint.measureText(set.getLabel()) + offset * 2;
            }
        }

        if (highlight != null && marker != null) {
            BarEntry e = highlightedEntry();
            if (e != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, xToPx(e.getX()), yToPx(e.getY()));
            }
        }
    }

    /**
     * Draws no axis line along the chart edge, only grid lines and labels, while the library draws
     * an axis line by default.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> labels, boolean left, float offset) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        textPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? content.left - offset : content.left + offset)
                : (outside ? content.right + offset : content.right - offset);
        for (float value : labels) {
            float y = yToPx(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(axis.getFormattedLabel(value), x, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float offset, float textHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float positions = data.getXMax() - data.getXMin() + 1f;
        float step = Math.max(1f, xAxis.getGranularity());
        step = Math.max(step, (float) Math.ceil(positions / xAxis.getLabelCount()));
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + offset + textHeight - textPaint.descent()
                : content.top - offset - textPaint.descent();
        for (float x = data.getXMin(); x <= data.getXMax(); x += step) {
            float px = xToPx(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            canvas.drawText(xAxis.getFormattedLabel(x), px, y, textPaint);
        }
    }

    private BarEntry highlightedEntry() {
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IBarDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == highlight.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the bar nearest to the tap, or clears the selection. */
    private void onTap(float px, float py) {
        if (data == null || !prepare()) {
            return;
        }
        BarEntry nearest = null;
        int nearestSet = -1;
        if (content.contains(px, py)) {
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float distance = Math.abs(xToPx(e.getX()) - px);
                    if (distance < best) {
                        best = distance;
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
        }
        if (nearest == null || (highlight != null && highlight.getDataSetIndex() == nearestSet && highlight.getX() == nearest.getX())) {
            boolean hadSelection = highlight != null;
            highlight = null;
            invalidate();
            if (hadSelection && selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlight = new Highlight(nearest.getX(), nearestSet);
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(nearest, highlight);
        }
    }
}
