/*
 * Clears a TextInputLayout's error as soon as the watched field holds text, acting as a
 * TextWatcher whose onTextChanged checks the field's full content. Each instance holds either a
 * plain EditText or an AppCompatEditText, depending on the constructor used, plus the layout to
 * reset. The constructors do not register the watcher, so it still has to be added to the field.
 */
package com.common.utils;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Class is used for clearing and disabling
 * the error of an EditText or AppCompatEditText
 * automatically once text is entered
 */
public class TextInputErrorResolver implements TextWatcher {

    private EditText editText;

    private AppCompatEditText compatEditText;

    private TextInputLayout textInputLayout;

    public TextInputErrorResolver(EditText editText, TextInputLayout textInputLayout) {
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    public TextInputErrorResolver(AppCompatEditText editText, TextInputLayout textInputLayout){
        this.compatEditText = editText;
        this.textInputLayout = textInputLayout;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's whole text rather than s. Emptying the field again does not bring the
        // error back; only non-empty text has an effect.
        if (editText != null) {
            if (!editText.getText().toString().isEmpty()) {
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }
        }

        if(compatEditText != null){
            if (!compatEditText.getText().toString().isEmpty()) {
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
