/*
 * Wraps a map_layout view in a binding whose sole held view is the root FrameLayout, kept private.
 * Callers reach the layout only through the binding's root view. Inflate and bind paths end in the
 * constructor after the layout tag is checked. The constructor maps the root, clears its tag and
 * schedules a pass that only resets mDirtyFlags.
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
import android.widget.FrameLayout;

import com.dranorex.driver.R;

/**
 * Binding for map_layout: a frame holding the MapFragment that screens find by R.id.map. No
 * variables and no bound views besides the root.
 */
public class MapLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Stays non-zero from construction until the first pass, which is when hasPendingBindings
     * turns false.
     */
    private long mDirtyFlags = -1L;

    public MapLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests a single slot, the root. With no id table, child views are not mapped into this
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the tag keeps bind from accepting this view a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind leads to executeBindings, which only sets the flag back to 0.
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

    /**
     * Every variable id is accepted and ignored, and the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since 0 observed fields were given to the super constructor.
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
        // Both tables stay null, which is why the constructor asks mapBindings for only one slot.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the layout id, into the given parent if there is
        // one.
        return DataBindingUtil.<MapLayoutBinding>inflate(inflater, R.layout.map_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.map_layout, null, false), bindingComponent);
    }

    @NonNull
    public static MapLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatch, including the null tag left on a view that was already bound, throws a
        // RuntimeException that names the tag.
        if (!"layout/map_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapLayoutBinding(bindingComponent, view);
    }
}
