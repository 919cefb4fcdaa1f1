/*
 * Binds the fragment_incentives_on_going layout to typed view fields, with no data expressions.
 * The static block maps the layout's two view ids to slots 1 and 2 of the array that mapBindings
 * fills, and the root frame always takes slot 0. Every inflate and bind factory ends in the
 * constructor, which captures the views, moves the root's tag over to this binding and marks it
 * dirty. After that, executeBindings only clears the dirty flag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentIncentivesOnGoingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding already counts as pending before the constructor
     * calls invalidateAll. Every later read and write holds this instance's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CustomTextView tvError;
    @NonNull
    private final FrameLayout rootFrameLayout;

    public FragmentIncentivesOnGoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus the two ids in the static block. Each view lands at the index
        // registered there, so the casts below must match that table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // The root's plain tag held the layout marker that bind checked. It is cleared once
        // mapping is done, and setRootTag then links this binding to the root.
        this.rootFrameLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.tvError = (CustomTextView) bindings[2];
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested, so hasPendingBindings is true until
        // executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted and nothing is stored, since this class keeps no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll that arrives
        // afterwards stays pending. With nothing to bind, clearing is the only effect.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.tvError, 2);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding) DataBindingUtil.<com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_incentives_on_going, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_incentives_on_going, null, false), bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated root of this layout carries this marker. A view from another
        // layout fails, and so does a root that was already bound, because the constructor cleared
        // its tag; the message then ends in "null".
        if (!"layout/fragment_incentives_on_going_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding(bindingComponent, view);
    }
}
