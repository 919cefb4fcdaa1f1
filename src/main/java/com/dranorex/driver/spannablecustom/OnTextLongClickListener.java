package com.dranorex.driver.spannablecustom;

/**
 * Single method, so implementations can be lambdas.
 */
public interface OnTextLongClickListener {
    /**
     * @param text  origin text
     * @param range clicked range
     * @param o     the filter that is clicked.
     */
    void onLongClicked(CharSequence text, Range range, Object o);
}
