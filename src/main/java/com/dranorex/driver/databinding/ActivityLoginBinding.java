/*
 * Abstract base for the activity_login binding: it holds no views or flags, only the static
 * factories. Both inflate overloads go through DataBindingUtil, and bind casts what
 * DataBindingUtil.bind returns. Which concrete subclass is built is decided by DataBindingUtil,
 * not in this class.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;

/**
 * Binding of activity_login: only the root (no screen binds its views).
 * The mapper builds ActivityLoginBindingImpl or
 * ActivityLoginBindingV21Impl, chosen by the root tag.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Each subclass passes its own count of observed local fields; ActivityLoginBindingImpl passes
     * 0.
     */
    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is passed to DataBindingUtil, which chooses the concrete subclass from the
        // inflated root's tag.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Unlike the sibling bindings, this no-parent overload also goes through DataBindingUtil,
        // so the tag-based choice of implementation still applies.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the implementation from the root's tag (layout/ or layout-v21/).
        return (ActivityLoginBinding) DataBindingUtil.bind(view, bindingComponent);
    }
}
