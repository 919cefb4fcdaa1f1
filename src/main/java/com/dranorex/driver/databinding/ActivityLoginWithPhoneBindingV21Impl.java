package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * ActivityLoginWithPhoneBinding for a root tagged "layout-v21/activity_login_with_phone_0": the same views as the default
 * folder's variant, so it maps them the same way.
 */
public class ActivityLoginWithPhoneBindingV21Impl extends ActivityLoginWithPhoneBindingImpl {

    public ActivityLoginWithPhoneBindingV21Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
