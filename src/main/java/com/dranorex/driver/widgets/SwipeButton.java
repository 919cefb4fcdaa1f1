package com.dranorex.driver.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swipe-to-confirm button. While the finger drags from left to right a gradient fills the button
 * up to the finger; releasing after a drag of at least the confirm fraction of the width confirms:
 * the button shows the confirm text and colour and the items' onSwipeConfirm runs. A shorter drag
 * puts the button back as it was. Look and action come from the SwipeButtonCustomItems set with
 * setSwipeButtonCustomItems.
 */
public class SwipeButton extends AppCompatButton {
    private SwipeButtonCustomItems swipeButtonCustomItems;
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence originalText;
    private float downX;
    private float swipeX = -1;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeButtonCustomItems(SwipeButtonCustomItems swipeButtonCustomItems) {
        this.swipeButtonCustomItems = swipeButtonCustomItems;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeButtonCustomItems == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll or bottom sheet from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                swipeX = downX;
                originalText = getText();
                if (swipeButtonCustomItems.getButtonPressText() != null) {
                    setText(swipeButtonCustomItems.getButtonPressText());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                swipeX = Math.max(0, Math.min(event.getX(), getWidth()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = event.getX() - downX;
                swipeX = -1;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && distance >= swipeButtonCustomItems.getActionConfirmDistanceFraction() * getWidth()) {
                    if (swipeButtonCustomItems.getActionConfirmText() != null) {
                        setText(swipeButtonCustomItems.getActionConfirmText());
                    }
                    setBackgroundColor(swipeButtonCustomItems.getPostConfirmationColor());
                    swipeButtonCustomItems.onSwipeConfirm();
                } else {
                    setText(originalText);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (swipeButtonCustomItems != null && swipeX > 0) {
            float colour2At = Math.max(0f, (swipeX - swipeButtonCustomItems.getGradientColor2Width()) / swipeX);
            gradientPaint.setShader(new LinearGradient(0, 0, swipeX, 0,
                    new int[]{swipeButtonCustomItems.getGradientColor1(), swipeButtonCustomItems.getGradientColor2(), swipeButtonCustomItems.getGradientColor3()},
                    new float[]{0f, colour2At, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, swipeX, getHeight(), gradientPaint);
        }
        super.onDraw(canvas);
    }
}
