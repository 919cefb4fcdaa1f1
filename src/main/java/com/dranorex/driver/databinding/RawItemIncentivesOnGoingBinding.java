/*
 * Binds a raw_item_incentives_on_going view, whose LinearLayout root holds tvPrice and an included
 * layout_incentives section. The included section has its own LayoutIncentivesBinding in slot 1,
 * built by mapBindings from the include table. The parent adopts it as a contained binding and
 * passes invalidation, pending checks, the lifecycle owner and each binding pass on to it.
 * mDirtyFlags is shared under this object's lock: 0x1 is set by changes reported from the include,
 * and 0x2 by invalidateAll.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for raw_item_incentives_on_going, one running incentive: the amount and the included
 * targets card (layout_incentives). No variables.
 */
public class RawItemIncentivesOnGoingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutIncentivesBinding included;
    @NonNull
    public final CustomTextView tvPrice;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Flag bits: 0x1 included, 0x2 this binding. -1 marks all of them until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RawItemIncentivesOnGoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include, in the order of onFieldChange.
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, the include at 1 and tvPrice at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.included = (LayoutIncentivesBinding) bindings[1];
        // Makes this binding the container of the included one, so the included binding's rebinds
        // go through this binding.
        setContainedBinding(this.included);
        // Slot 2 comes from the single entry in sViewsWithIds.
        this.tvPrice = (CustomTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 for this binding alone; the included binding is invalidated separately just
            // below.
            mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with own flags at 0, a pending change in the included binding keeps this true, so
        // callers wait for both.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included binding's lifecycle owner the same as this binding's.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutIncentivesBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutIncentivesBinding included, int fieldId) {
        // For field id 0 the flags gain 0x1 (for example 0 becomes 0x1) and true asks for a
        // rebind. Other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from values; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
        // Runs after the flags are reset, so the included binding's own pass happens during this
        // one.
        executeBindingsOn(included);
    }

    static {
        // The table length equals the three binding slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // One include inside the root (slot 0), bound to slot 1 and inflated from
        // layout_incentives.
        sIncludes.setIncludes(0, new String[]{"layout_incentives"}, new int[]{1}, new int[]{R.layout.layout_incentives});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPrice, 2);
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RawItemIncentivesOnGoingBinding>inflate(inflater, R.layout.raw_item_incentives_on_going, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.raw_item_incentives_on_going, null, false), bindingComponent);
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawItemIncentivesOnGoingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only this exact tag. Another layout's view or an already bound root, whose tag
        // is null, throws with that tag in the message.
        if (!"layout/raw_item_incentives_on_going_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RawItemIncentivesOnGoingBinding(bindingComponent, view);
    }
}
