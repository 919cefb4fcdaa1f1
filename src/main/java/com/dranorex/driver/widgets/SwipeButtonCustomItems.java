package com.dranorex.driver.widgets;

/**
 * Look and action of a SwipeButton: the text shown while swiping, the gradient that follows the
 * finger (colour 1 at the start, colour 2 gradientColor2Width pixels behind the finger, colour 3
 * at the finger), how far (a fraction of the button's width) a swipe must go to confirm, and the
 * text and colour the button shows once confirmed. onSwipeConfirm runs on each confirmed swipe.
 * Each setter returns this, so they can be chained.
 */
public abstract class SwipeButtonCustomItems {
    private int gradientColor1 = 0xFF777777;
    private int gradientColor2 = 0xFF555555;
    private int gradientColor2Width = 50;
    private int gradientColor3 = 0xFF333333;
    private int postConfirmationColor = 0xFF888888;
    private double actionConfirmDistanceFraction = 0.5d;
    private String buttonPressText;
    private String actionConfirmText;

    public abstract void onSwipeConfirm();

    public SwipeButtonCustomItems setGradientColor1(int gradientColor1) {
        this.gradientColor1 = gradientColor1;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2(int gradientColor2) {
        this.gradientColor2 = gradientColor2;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2Width(int gradientColor2Width) {
        this.gradientColor2Width = gradientColor2Width;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor3(int gradientColor3) {
        this.gradientColor3 = gradientColor3;
        return this;
    }

    public SwipeButtonCustomItems setPostConfirmationColor(int postConfirmationColor) {
        this.postConfirmationColor = postConfirmationColor;
        return this;
    }

    public SwipeButtonCustomItems setActionConfirmDistanceFraction(double actionConfirmDistanceFraction) {
        this.actionConfirmDistanceFraction = actionConfirmDistanceFraction;
        return this;
    }

    public SwipeButtonCustomItems setButtonPressText(String buttonPressText) {
        this.buttonPressText = buttonPressText;
        return this;
    }

    public SwipeButtonCustomItems setActionConfirmText(String actionConfirmText) {
        this.actionConfirmText = actionConfirmText;
        return this;
    }

    public int getGradientColor1() {
        return gradientColor1;
    }

    public int getGradientColor2() {
        return gradientColor2;
    }

    public int getGradientColor2Width() {
        return gradientColor2Width;
    }

    public int getGradientColor3() {
        return gradientColor3;
    }

    public int getPostConfirmationColor() {
        return postConfirmationColor;
    }

    public double getActionConfirmDistanceFraction() {
        return actionConfirmDistanceFraction;
    }

    public String getButtonPressText() {
        return buttonPressText;
    }

    public String getActionConfirmText() {
        return actionConfirmText;
    }
}
