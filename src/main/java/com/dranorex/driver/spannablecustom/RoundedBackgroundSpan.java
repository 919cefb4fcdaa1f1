/*
 * Replacement span that paints a rounded rectangle behind its text and can redraw the text in its
 * own colour. getSize reports only the measured text width and leaves fm untouched, while draw
 * pads the rectangle by radius, so the background can reach past the space the span reserves.
 */
package com.dranorex.driver.spannablecustom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private int radius = 0;

    RoundedBackgroundSpan(@ColorInt int backgroundColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    RoundedBackgroundSpan(@ColorInt int textColor, @ColorInt int backgroundColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text.subSequence(start, end).toString() );
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // A span that starts at x 0 keeps its left edge and grows right by twice the radius, with
        // the text shifted right by radius; otherwise the rectangle extends radius on each side of
        // the text.
        boolean prefix = x == 0;
        if (backgroundColor != 0) {
            // one dp, rounded to pixels
            final int paddingY = (int) (((TextPaint) paint).density * 1.0f + 0.5f);
            final float width = paint.measureText(text.subSequence(start, end).toString() );
            // Example: bottom 100, font spacing 40, descent 10 and density 3 give paddingY 3, a
            // top of 56 and a bottom of 97.
            int topRecTangle = (int) (bottom - paint.getFontSpacing() - paint.descent()) + (paddingY * 2);
            int bottomRectangle = bottom - paddingY;

            RectF mRect = new RectF(prefix ? (int) x : (int) (x - radius),
                    topRecTangle,
                    prefix ? (int) (width + x + (radius * 2)) : (int) (width + x + radius),
                    bottomRectangle);

            paint.setColor(backgroundColor);
            canvas.drawRoundRect(mRect, radius, radius, paint);
        }

        // A zero colour skips that layer, so the two-argument constructor only paints the
        // background.
        if (textColor != 0) {
            x = prefix ? x + radius : x;
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x, y, paint);
        }

    }


}
