/*
 * Wraps an inflated layout_toolbar_yellow view in a binding object that holds only the root
 * Toolbar. Every static inflate and bind method ends in the constructor, either directly or
 * through DataBindingUtil. The constructor maps the root, clears its layout tag and schedules a
 * first pass. The layout has no variables or observed fields, so each pass only resets
 * mDirtyFlags, which the synchronized methods share.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;

/**
 * Binding of layout_toolbar_yellow: only the root; no screen binds views of it.
 */
public class LayoutToolbarYellowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final Toolbar mboundView0;
    /**
     * Starts at -1 so hasPendingBindings reports true until the first executeBindings sets it to
     * 0. After that, only invalidateAll raises it again, to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutToolbarYellowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for one slot. Slot 0 is the root, and because both static tables are null, no other
        // view is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (Toolbar) bindings[0];
        // Clearing the layout tag matters for later calls: a second bind on this same view fails
        // the tag check in bind and reports the tag as null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here does nothing but clear the flag set
        // just above.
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
        // The constructor passes 0 observed fields, so no change notification can ever mark this
        // binding dirty.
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
        sViewsWithIds = null;
    }

    @NonNull
    public static LayoutToolbarYellowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutToolbarYellowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutToolbarYellowBinding>inflate(inflater, R.layout.layout_toolbar_yellow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutToolbarYellowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutToolbarYellowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container, then hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_toolbar_yellow, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutToolbarYellowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutToolbarYellowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this exact string. A view from another layout, or one already bound
        // (its tag cleared to null), throws with the tag in the message.
        if (!"layout/layout_toolbar_yellow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutToolbarYellowBinding(bindingComponent, view);
    }
}
