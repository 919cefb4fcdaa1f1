package com.dranorex.driver.interfaces;

/**
 * Told by the OTP entry view whether the code is complete: true once every digit is entered,
 * false again when one is removed.
 */
public interface OTPListener {
    void onOTPEntered(boolean isEntered);
}
