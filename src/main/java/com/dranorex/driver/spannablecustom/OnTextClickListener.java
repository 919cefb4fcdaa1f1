/*
 * Click callback given the full text, the clicked Range and an object.
 */
package com.dranorex.driver.spannablecustom;

public interface OnTextClickListener {

    void onClicked(CharSequence text, Range range, Object o);
}
