/*
 * Gives typed access to the three text views of an inflated row_item_earning_weekly view, found
 * once through the data binding library. The static inflate and bind methods funnel into the
 * constructor. The constructor places views by the slot numbers set in the static block, tags the
 * root with this binding and requests a first pass. With no variables to bind, a pass just clears
 * mDirtyFlags; that flag, guarded by the binding's own lock, is the only mutable state.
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

/**
 * Binding for row_item_earning_weekly, one day of a week: date, trip count and total. No
 * variables.
 */
public class RowItemEarningWeeklyBinding extends ViewDataBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns each id a slot in the mapBindings array, after the root's slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomTextView tvTime;
    @NonNull
    public final CustomTextView tvTotal;
    @NonNull
    public final CustomTextView tvTotalTrips;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins as -1L so pending work is reported before the first pass.
     */
    private long mDirtyFlags = -1L;

    public RowItemEarningWeeklyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root and three ids; R.id.tvTotalTrips was put at 2, so bindings[2]
        // becomes tvTotalTrips. Changing a view's type in the layout without changing its cast
        // here throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvTime = (CustomTextView) bindings[1];
        this.tvTotal = (CustomTextView) bindings[3];
        this.tvTotalTrips = (CustomTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapped, so a later bind on this view no longer
        // passes the tag check.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding return this object for the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag there is; the write is locked, and requestRebind runs after the
            // lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings uses to clear it.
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
        // Zero observable fields were declared in the constructor, so there is never anything to
        // rebind for.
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
        sViewsWithIds.put(R.id.tvTime, 1);
        sViewsWithIds.put(R.id.tvTotalTrips, 2);
        sViewsWithIds.put(R.id.tvTotal, 3);
    }

    @NonNull
    public static RowItemEarningWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemEarningWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding both happen inside DataBindingUtil; the component may be null.
        return DataBindingUtil.<RowItemEarningWeeklyBinding>inflate(inflater, R.layout.row_item_earning_weekly, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowItemEarningWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemEarningWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent skips layout params for the root, so its layout_ attributes
        // are not applied.
        return bind(inflater.inflate(R.layout.row_item_earning_weekly, null, false), bindingComponent);
    }

    @NonNull
    public static RowItemEarningWeeklyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemEarningWeeklyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view still carrying this layout's root tag is accepted; others throw with their
        // tag in the message.
        if (!"layout/row_item_earning_weekly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowItemEarningWeeklyBinding(bindingComponent, view);
    }
}
