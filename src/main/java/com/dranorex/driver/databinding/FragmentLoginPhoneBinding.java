/*
 * Binds the fragment_login_phone layout's five id-bearing views to public fields: two
 * TextInputLayout and CustomEditText pairs plus linTryEmail, with the root linMain alongside.
 * mapBindings fills a six-slot array whose indexes come from the static table. The constructor
 * casts each slot, hands the root's tag to this binding and marks it dirty. Since the class keeps
 * no variables or observed fields, each later bind pass only resets the dirty flag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomEditText;
import com.dranorex.driver.R;

public class FragmentLoginPhoneBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding is pending from construction. Every later access goes
     * through this instance's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CustomEditText etCountryCode;
    @NonNull
    public final CustomEditText etPhone;
    @NonNull
    public final LinearLayout linMain;
    @NonNull
    public final LinearLayout linTryEmail;
    @NonNull
    public final TextInputLayout tilCountryCode;
    @NonNull
    public final TextInputLayout tilPhone;

    public FragmentLoginPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is linMain, 1 is tilCountryCode, 2 is etCountryCode, 3 is tilPhone, 4 is etPhone
        // and 5 is linTryEmail, which is why the count is 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etCountryCode = (CustomEditText) bindings[2];
        this.etPhone = (CustomEditText) bindings[4];
        this.linMain = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checked on the root. setRootTag below attaches the
        // binding in its place.
        this.linMain.setTag(null);
        this.linTryEmail = (LinearLayout) bindings[5];
        this.tilCountryCode = (TextInputLayout) bindings[1];
        this.tilPhone = (TextInputLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, from the constructor until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id yields true and the value is dropped, since no variable fields exist here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered (the count is 0 in the super call), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. Nothing else runs, so the only result is
        // that no binding is pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilCountryCode, 1);
        sViewsWithIds.put(R.id.etCountryCode, 2);
        sViewsWithIds.put(R.id.tilPhone, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.linTryEmail, 5);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.dranorex.driver.databinding.FragmentLoginPhoneBinding) DataBindingUtil.<com.dranorex.driver.databinding.FragmentLoginPhoneBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_login_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the tag check in bind decides whether a binding is built.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_login_phone, null, false), bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is a fresh root of this layout. A second bind on the same root
        // also fails, because the constructor set its tag to null.
        if (!"layout/fragment_login_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dranorex.driver.databinding.FragmentLoginPhoneBinding(bindingComponent, view);
    }
}
