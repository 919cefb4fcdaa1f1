/*
 * Holds typed references to the views of the activity_notifications layout: a root LinearLayout,
 * an included toolbar-with-elevation binding, a RecyclerView and an error text. bind accepts a
 * view only if its root tag names this layout, and the constructor then maps four slots from the
 * view tree into fields. The included toolbar is the only observed part, so invalidation, pending
 * checks, the lifecycle owner and executeBindings are all passed on to it, while mDirtyFlags
 * tracks this binding's own rebind need under a lock on the instance.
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

public class ActivityNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutToolbarWithElevationBinding included;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvNotifications;
    @NonNull
    public final CustomTextView tvError;
    /**
     * Begins with every bit set; invalidateAll in the constructor sets it to 2, a toolbar change
     * ORs in 1, and executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The view is inflated with no parent and then passed to bind, which throws if the root's
        // tag is not this layout's.
        return bind(inflater.inflate(R.layout.activity_notifications, null, false), component);
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil resolves the binding class from the layout id and attaches the view to
        // root only if attachToRoot is true.
        return (ActivityNotificationsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_notifications, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The constructor clears this tag, so binding the same root a second time also ends in the
        // exception.
        if (!"layout/activity_notifications_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityNotificationsBinding(component, view);
        }
    }

    private boolean onChangeIncluded(LayoutToolbarWithElevationBinding binding, int fieldId) {
        // Only fieldId 0 marks bit 1 dirty; other ids return false and request nothing.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with 2 instead of ORing, then invalidates the toolbar so its views
            // rebind too.
            this.mDirtyFlags = 2L;
        }

        this.included.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The layout counts as pending while the toolbar still has unbound work.
        if (this.included.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Shares the owner with the toolbar so its observers follow this screen's lifecycle.
        this.included.setLifecycleOwner(owner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            // Local field 0 is the included toolbar, the one observed field declared in the super
            // call.
            case 0:
                return this.onChangeIncluded((LayoutToolbarWithElevationBinding)object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Treats any variable id as handled and ignores the value.
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a change that arrives mid-rebind set new bits and
            // schedule another pass.
            this.mDirtyFlags = 0L;
        }
        // Binds the toolbar's pending work after this binding's own flags are reset.
        executeBindingsOn(this.included);
    }

    public ActivityNotificationsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // One observed local field: the toolbar binding at local id 0.
        super(component, view, 1);
        // One tree walk returns the views in slot order: 0 root, 1 toolbar binding, 2 list, 3
        // error text.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarWithElevationBinding)bindings[1];
        // Makes this binding the container of the toolbar binding.
        this.setContainedBinding(this.included);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, once mapping is complete.
        this.rootLayout.setTag(null);
        this.rvNotifications = (RecyclerView)bindings[2];
        this.tvError = (CustomTextView)bindings[3];
        // Stores this binding on the root view for later lookup.
        this.setRootTag(view);
        // Triggers the first full rebind.
        this.invalidateAll();
    }

    static {
        // Declares the layout_toolbar_with_elevation include inside root slot 0, with its binding
        // kept at slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvNotifications, 2);
        sViewsWithIds.put(R.id.tvError, 3);
    }
}
