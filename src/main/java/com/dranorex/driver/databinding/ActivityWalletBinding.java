/*
 * Collects typed references to the views of activity_wallet: the root, the toolbar include, the
 * balance text, the low-balance container and message, the RecyclerView, the empty-state layout
 * and a progress bar. mapBindings walks the inflated tree once using the static include and id
 * tables and returns eight slots, which the constructor casts into fields. Nothing is data-bound,
 * so mDirtyFlags only tracks whether a pass is pending. Invalidate, pending checks, lifecycle and
 * execution are all forwarded to the contained toolbar binding.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Views of activity_wallet: the toolbar include, the balance, the low-balance notice, the
 * activity list with its empty state and the load-more progress.
 */
public class ActivityWalletBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots; setIncludes puts the layout_toolbar include under the root view (index 0)
        // in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        // The six ids fill slots 2 to 7, and each cast in the constructor must match its view
        // class or construction throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvWalletBalance, 2);
        sViewsWithIds.put(R.id.linLowBalance, 3);
        sViewsWithIds.put(R.id.tvLowBalanceMessage, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.rlNoTrips, 6);
        sViewsWithIds.put(R.id.pbProgress, 7);
    }

    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    public final LinearLayout linLowBalance;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar pbProgress;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout rlNoTrips;
    @NonNull
    public final CustomTextView tvLowBalanceMessage;
    @NonNull
    public final CustomTextView tvWalletBalance;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, numbered 0, which onFieldChange treats as the include.
        super(bindingComponent, root, 1);
        // 8 slots: 0 the root, 1 the include, 2-7 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding) bindings[1];
        // Makes this binding the include's parent, so the include's rebind requests pass through
        // here.
        setContainedBinding(this.included);
        this.linLowBalance = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbProgress = (ProgressBar) bindings[7];
        this.recycler = (RecyclerView) bindings[5];
        this.rlNoTrips = (RelativeLayout) bindings[6];
        this.tvLowBalanceMessage = (CustomTextView) bindings[4];
        this.tvWalletBalance = (CustomTextView) bindings[2];
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Must come after included is set, because invalidateAll calls included.invalidateAll.
        invalidateAll();
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and creates the binding with the given component.
        return DataBindingUtil.<ActivityWalletBinding>inflate(inflater, R.layout.activity_wallet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root element's layout_ attributes are ignored; bind then checks the
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_wallet, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWalletBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated in the same call, so one rebind request covers both.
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
        // With this binding clean, the result is the include's, so a separate invalidate of the
        // include still shows as pending.
        return included.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include is given the same lifecycle owner as this binding.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is handled; any other id means no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
        // fieldId 0 alone sets bit 0x1 and returns true to ask for a rebind; other field ids from
        // the include are ignored.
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
            // Cleared before the include executes, so a change reported during that call sets a
            // bit that survives to the next pass.
            mDirtyFlags = 0;
        }
        // Executes the include's pending bindings as part of this pass.
        executeBindingsOn(included);
    }
}
