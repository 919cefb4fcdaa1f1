/*
 * Holds the views of the trip issue list layout: a root LinearLayout, an included toolbar with
 * elevation and the rvIssue RecyclerView. mapBindings looks these up once from the two static
 * tables, and they are kept in final fields. The static inflate and bind methods create instances,
 * and bind rejects any view whose tag does not name activity_trip_issue_list. Because the included
 * toolbar is the only observed child, invalidation, pending checks, the lifecycle owner and each
 * binding pass are forwarded to it, and mDirtyFlags is changed only under the binding's own lock.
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

import com.dranorex.driver.R;

public class ActivityTripIssueListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the root at 0, the included toolbar at 1 and rvIssue at 2. The same count
        // is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under the root (slot 0), and its binding fills slot 1.
        sIncludes.setIncludes(0, new java.lang.String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvIssue, 2);
    }

    @Nullable
    public final LayoutToolbarWithElevationBinding included;
    @NonNull
    public final RecyclerView rvIssue;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding is pending until its first pass. Later, 0x1 marks
     * a toolbar change and 2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityTripIssueListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, the included binding, which onFieldChange knows as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarWithElevationBinding) bindings[1];
        // Routes the child binding's rebind requests through this binding.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] is the root, so once its tag is removed, bind fails on this same view.
        this.mboundView0.setTag(null);
        this.rvIssue = (RecyclerView) bindings[2];
        // Lets DataBindingUtil.getBinding find this instance from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityTripIssueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripIssueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityTripIssueListBinding) DataBindingUtil.<ActivityTripIssueListBinding>inflate(inflater, R.layout.activity_trip_issue_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTripIssueListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripIssueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated without a parent and not attached, so the caller must attach the returned root.
        return bind(inflater.inflate(R.layout.activity_trip_issue_list, null, false), component);
    }

    @NonNull
    public static ActivityTripIssueListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripIssueListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws, with the tag actually found, unless the view is this layout's inflated root that
        // has not yet been bound.
        if (!"layout/activity_trip_issue_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripIssueListBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The child's flags are separate, so it needs its own invalidation.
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
        // Even when this binding is clean, work can still be pending in the toolbar.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarWithElevationBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarWithElevationBinding Included, int fieldId) {
        // Ignores every field id except 0, so only that change triggers a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step keeps a change made mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work done in a pass is the toolbar's bindings.
        executeBindingsOn(included);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports true without keeping the value.
        return true;
    }

}
