// Stand-in for WaveLoadingView (me.itangqi.waveloadingview): a circle filled to half with water
// under a sine-wave surface. The app only inflates it (no setters are called), so the level stays
// at half. Written from the app's use; not the library's source.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private static final float LEVEL = 0.5f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.rgb(200, 200, 200));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.argb(180, 76, 175, 80));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2f;
        float stroke = size / 40f;
        borderPaint.setStrokeWidth(stroke);

        // The water: a sine surface at the level, closed along the bottom, clipped to the circle.
        float surface = cy + radius - 2 * radius * LEVEL;
        float amplitude = size / 20f;
        wave.reset();
        wave.moveTo(cx - radius, cy + radius);
        for (float x = cx - radius; x <= cx + radius; x += 2f) {
            double angle = 2 * Math.PI * (x - cx + radius) / size;
            wave.lineTo(x, (float) (surface + amplitude * Math.sin(angle)));
        }
        wave.lineTo(cx + radius, cy + radius);
        wave.close();
        Path circle = new Path();
        circle.addCircle(cx, cy, radius - stroke, Path.Direction.CW);
        int saveId = canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(wave, wavePaint);
        canvas.restoreToCount(saveId);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, borderPaint);
    }
}
