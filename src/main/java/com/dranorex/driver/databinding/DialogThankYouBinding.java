/*
 * Exposes the single Done button of the thank-you dialog; the layout binds no data, so the class
 * only finds views and tracks whether a rebind pass is due. The constructor maps two slots, the
 * root and the button, then stores itself on the root and requests the first pass. Construction
 * comes through inflate, which inflates the layout, or through bind on a view that still carries
 * this layout's root tag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.dranorex.driver.R;

/**
 * Binding for dialog_thank_you: the thanks after rating and the Done button. No variables.
 */
public class DialogThankYouBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnDone;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero means a pass is owed; after the initializer, only invalidateAll and executeBindings
     * write it, each under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public DialogThankYouBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are enough: the root LinearLayout at 0 and btnDone at 1, from the static
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnDone = (CustomButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so hasPendingBindings stays true in
        // between.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed: the constructor passed zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from values; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The only id with a slot; the root needs no entry, because it sits at index 0 through its
        // tag.
        sViewsWithIds.put(R.id.btnDone, 1);
    }

    @NonNull
    public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogThankYouBinding>inflate(inflater, R.layout.dialog_thank_you, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_thank_you, null, false), bindingComponent);
    }

    @NonNull
    public static DialogThankYouBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThankYouBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for any view other than a freshly inflated root of dialog_thank_you, and the
        // message carries the tag that was found.
        if (!"layout/dialog_thank_you_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogThankYouBinding(bindingComponent, view);
    }
}
