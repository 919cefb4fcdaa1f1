/*
 * Binds the fragment_login_email layout to typed fields for etEmail, tilEmail and linTryPhone,
 * with no data expressions. The static block gives those three ids slots 1 to 3 in the mapBindings
 * array, and the root linMain takes slot 0. The inflate and bind factories all end in the
 * constructor, which captures the views and marks the binding dirty. executeBindings then only
 * clears that flag.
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

public class FragmentLoginEmailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at creation mean the binding is pending. invalidateAll later narrows this to
     * 0x1, and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CustomEditText etEmail;
    @NonNull
    public final LinearLayout linMain;
    @NonNull
    public final LinearLayout linTryPhone;
    @NonNull
    public final TextInputLayout tilEmail;

    public FragmentLoginEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Allocates 4 slots: the root plus three ids. The casts below must stay in step with the
        // indexes in the static block, or a ClassCastException follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etEmail = (CustomEditText) bindings[2];
        this.linMain = (LinearLayout) bindings[0];
        // linMain is the root and is also exposed publicly. Its layout-marker tag is cleared here,
        // and setRootTag then stores the binding on the root.
        this.linMain.setTag(null);
        this.linTryPhone = (LinearLayout) bindings[3];
        this.tilEmail = (TextInputLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the library can arrange for executeBindings to
        // run.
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
        // Returns true for any id and stores nothing, since there are no variables to receive a
        // value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 fields registered in the constructor, no observed change can mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps a concurrent invalidateAll from being lost.
        // Afterwards hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilEmail, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.linTryPhone, 3);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.dranorex.driver.databinding.FragmentLoginEmailBinding) DataBindingUtil.<com.dranorex.driver.databinding.FragmentLoginEmailBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_login_email, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false yields the bare root, which bind then
        // checks.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_login_email, null, false), bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentLoginEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root of this layout carries exactly this tag. Any other view, or a root
        // whose tag an earlier binding already cleared, throws here.
        if (!"layout/fragment_login_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dranorex.driver.databinding.FragmentLoginEmailBinding(bindingComponent, view);
    }
}
