/*
 * Wraps the day-wise trips list layout: the root LinearLayout, an included plain toolbar, the
 * recycler list and the tvError text view. mapBindings resolves all of them once, and they are
 * exposed as final fields. Instances come from the static inflate and bind methods, and bind
 * checks the root's tag before constructing. Because the included toolbar is the single observed
 * child, each invalidation, pending check, lifecycle owner change and binding pass is forwarded to
 * it. mDirtyFlags, changed only under the binding's lock, tracks this binding's own pending state.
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityTripsListDayWiseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0, the toolbar include at 1, recycler at 2 and tvError at 3.
        // mapBindings is given the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Includes layout_toolbar, not the elevation variant, so the child is a
        // LayoutToolbarBinding.
        sIncludes.setIncludes(0, new java.lang.String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The constructor reads recycler from bindings[2] and tvError from bindings[3].
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.tvError, 3);
    }

    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CustomTextView tvError;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins with all bits set, so the binding is pending from the start. Bit 0x1 later records a
     * toolbar change, and 2 records a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityTripsListDayWiseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed field is the toolbar, reported to onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding) bindings[1];
        // The child then sends its rebind requests through this binding.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root's tag cleared, a second bind on the same view fails the tag check.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.tvError = (CustomTextView) bindings[3];
        // Stores the binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityTripsListDayWiseBinding) DataBindingUtil.<ActivityTripsListDayWiseBinding>inflate(inflater, R.layout.activity_trips_list_day_wise, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Creates a detached root with no parent, so the caller is responsible for adding it to a
        // container.
        return bind(inflater.inflate(R.layout.activity_trips_list_day_wise, null, false), component);
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripsListDayWiseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only the untouched root of activity_trips_list_day_wise passes; anything else throws
        // with the tag that was found.
        if (!"layout/activity_trips_list_day_wise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripsListDayWiseBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // A full refresh also requires resetting the toolbar's own flags.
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
        // When this binding has nothing pending, the toolbar may still have pending work.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included toolbar on the same lifecycle as this binding.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
        // A field id other than 0 is ignored and returns false, so no rebind is requested.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a flag set during this pass survives into the next
            // one.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's bindings, which is all this pass has to do.
        executeBindingsOn(included);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

}
