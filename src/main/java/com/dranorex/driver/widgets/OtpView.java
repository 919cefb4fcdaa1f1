/*
 * A number-only text field whose length filter stops input at OTP_LENGTH characters. Its text
 * watcher tells the listener after every change whether that length has been reached. getOTP
 * returns the current text, or an empty string when there is none.
 */
package com.dranorex.driver.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dranorex.driver.interfaces.OTPListener;

/**
 * The code field of the OTP screen: digits only, at most OTP_LENGTH of them. After each change it
 * tells its listener whether the code is complete.
 */
public class OtpView extends AppCompatEditText {

    private static final int OTP_LENGTH = 4;

    private OTPListener otpListener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter also cuts pasted text, so the watcher never sees more than OTP_LENGTH
        // characters: pasting "123456" into the empty field leaves "1234" and reports true.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field stays null until setOtpListener is called, and edits made before that
                // are not reported.
                if (otpListener != null) {
                    // Reports on every change, not only on completion. Deleting a digit from
                    // "1234" reports false, so the listener can withdraw whatever it enabled.
                    otpListener.onOTPEntered(s.length() == OTP_LENGTH);
                }
            }
        });
    }

    public String getOTP() {
        return getText() == null ? "" : getText().toString();
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }
}
