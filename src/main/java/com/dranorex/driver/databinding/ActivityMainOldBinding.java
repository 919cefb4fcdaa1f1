/*
 * Binds the older main screen: a LinearLayout root holding a BottomNavigationView found by id. The
 * static bind checks the root's tag, and the constructor maps the tree into two slots. It keeps
 * the navigation view public and the root private, records itself on the root and schedules one
 * pass. With no variables or observed fields, that pass only resets the dirty mask.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranorex.driver.R;

/**
 * Views of activity_main_old: the bottom navigation under the fragment container (which the
 * activity finds by id).
 */
public class ActivityMainOldBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This is the only id looked up, so no other view in the layout is captured here.
        sViewsWithIds.put(R.id.navigation, 1);
    }

    /**
     * The root view, kept private; callers use getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final BottomNavigationView navigation;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainOldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields.
        super(bindingComponent, root, 0);
        // 2 slots: 0 the root, 1 the view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.navigation = (BottomNavigationView) bindings[1];
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @NonNull
    public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id.
        return DataBindingUtil.<ActivityMainOldBinding>inflate(inflater, R.layout.activity_main_old, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes are not applied, then checked
        // by bind.
        return bind(inflater.inflate(R.layout.activity_main_old, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainOldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainOldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_main_old_0".equals(view.getTag())) {
            // For example, a view from activity_main carries layout/activity_main_0 and fails
            // here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainOldBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the single flag, and any nonzero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate: a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
