/*
 * Wraps an inflated bottom home layout and holds direct references to its root LinearLayout and
 * the nine views listed by id, so callers reach them without searching the tree. The static
 * inflate and bind methods build an instance in one of two ways: they inflate the layout, or they
 * wrap an already inflated root whose tag matches. The constructor then maps the view tree once,
 * fills the final fields and marks the binding dirty. No variables or observable fields are bound,
 * so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit
 * in mDirtyFlags under the object's lock.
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutBottomHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot in the bindings array where mapBindings places that view. Slot
        // 0 is the tagged root, so these numbers run 1 to 9 and the array length passed to
        // mapBindings is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linLowBalance, 1);
        sViewsWithIds.put(R.id.tvLowBalanceMessage, 2);
        sViewsWithIds.put(R.id.llStats, 3);
        sViewsWithIds.put(R.id.linLastTrip, 4);
        sViewsWithIds.put(R.id.tvLastTripTime, 5);
        sViewsWithIds.put(R.id.tvLastTripFare, 6);
        sViewsWithIds.put(R.id.linTodayTrip, 7);
        sViewsWithIds.put(R.id.tvTodayTotalTrip, 8);
        sViewsWithIds.put(R.id.tvTodayTotalFare, 9);
    }
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final LinearLayout linLastTrip;
    @NonNull
    public final LinearLayout linLowBalance;
    @NonNull
    public final LinearLayout linTodayTrip;
    @NonNull
    public final LinearLayout llStats;
    @NonNull
    public final CustomTextView tvLastTripFare;
    @NonNull
    public final CustomTextView tvLastTripTime;
    @NonNull
    public final CustomTextView tvLowBalanceMessage;
    @NonNull
    public final CustomTextView tvTodayTotalFare;
    @NonNull
    public final CustomTextView tvTodayTotalTrip;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutBottomHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root once and returns an array indexed as in
        // sViewsWithIds. Each cast below must read the slot that the static block gave to that id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomSheet = (LinearLayout) bindings[0];
        // Clears the binding tag on the root layout once it has been mapped; setRootTag then
        // records this binding on the root view.
        this.bottomSheet.setTag(null);
        this.linLastTrip = (LinearLayout) bindings[4];
        this.linLowBalance = (LinearLayout) bindings[1];
        this.linTodayTrip = (LinearLayout) bindings[7];
        this.llStats = (LinearLayout) bindings[3];
        this.tvLastTripFare = (CustomTextView) bindings[6];
        this.tvLastTripTime = (CustomTextView) bindings[5];
        this.tvLowBalanceMessage = (CustomTextView) bindings[2];
        this.tvTodayTotalFare = (CustomTextView) bindings[9];
        this.tvTodayTotalTrip = (CustomTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this layout has, and setting it means a full rebind is
            // pending.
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
        // Holds no variables: every id and value is ignored and the call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields to super, so no change here ever asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a concurrent invalidateAll is either
            // seen here or left pending for the next pass. With no expressions to evaluate,
            // clearing them is the only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Inflate and Bind Methods

    @NonNull
    public static LayoutBottomHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutBottomHomeBinding) DataBindingUtil.<LayoutBottomHomeBinding>inflate(inflater, R.layout.layout_bottom_home,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag is checked just as
        // it is for an existing view.
        return bind(inflater.inflate(R.layout.layout_bottom_home, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/layout_bottom_home_0. Any other tag, null
        // included, is rejected with a RuntimeException that names the tag found.
        if (!"layout/layout_bottom_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
