/*
 * Holds an inflated row_item_passenger_type view whose single check box is exposed as a typed
 * field, found once by the data binding library under a FrameLayout root. Each inflate and bind
 * overload ends in the constructor. The constructor takes the check box from slot 1 of the
 * mapBindings array, registers the binding on the root and schedules a pass. The layout has no
 * variables, so the pass only clears mDirtyFlags, the state that hasPendingBindings reports.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranorex.driver.R;

/**
 * Binding for row_item_passenger_type, one passenger type: the check box that carries its title.
 * No variables.
 */
public class RowItemPassengerTypeBinding extends ViewDataBinding {

    /**
     * Null since no layout is included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds one entry: R.id.checkbox goes to slot 1, after the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatCheckBox checkbox;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * -1L sets every bit, so pending is reported until the first pass.
     */
    private long mDirtyFlags = -1L;

    public RowItemPassengerTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root and the check box; bindings[1] is cast to AppCompatCheckBox and
        // bindings[0] to FrameLayout, and either cast throws ClassCastException if the layout's
        // view types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.checkbox = (AppCompatCheckBox) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag is cleared here, so calling bind on this view again fails the tag
        // check.
        this.mboundView0.setTag(null);
        // Makes this binding retrievable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 0x1 under the lock; the rebind is requested after the lock is
            // released.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields declared, nothing here ever reacts to a change.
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
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    @NonNull
    public static RowItemPassengerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPassengerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds; the view joins root only when attachToRoot is true.
        return DataBindingUtil.<RowItemPassengerTypeBinding>inflate(inflater, R.layout.row_item_passenger_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowItemPassengerTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPassengerTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the FrameLayout root gets no layout params from its layout_ attributes.
        return bind(inflater.inflate(R.layout.row_item_passenger_type, null, false), bindingComponent);
    }

    @NonNull
    public static RowItemPassengerTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPassengerTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag passes; anything else throws.
        if (!"layout/row_item_passenger_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowItemPassengerTypeBinding(bindingComponent, view);
    }
}
