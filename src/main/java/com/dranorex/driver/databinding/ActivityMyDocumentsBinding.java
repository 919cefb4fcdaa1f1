/*
 * Holds typed references to the views of the activity_my_documents layout: a root LinearLayout, an
 * included toolbar binding, a RecyclerView and an error text view. The static inflate and bind
 * methods check the root's layout tag and then call the constructor. The constructor uses
 * mapBindings to fill a four-slot array and copies each slot into its field. The included toolbar
 * is the only observed part, so invalidation, pending checks, the lifecycle owner and
 * executeBindings are all passed on to it, while mDirtyFlags records this binding's own rebind
 * need.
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

public class ActivityMyDocumentsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvNotifications;
    @NonNull
    public final CustomTextView tvError;
    /**
     * Bit mask of pending work. It starts as -1 with every bit set, is replaced with 2 by
     * invalidateAll in the constructor, gains bit 1 when the toolbar reports a change, and is
     * reset to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityMyDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Goes through bind, so the inflated root must carry this layout's tag or a
        // RuntimeException is thrown.
        return bind(inflater.inflate(R.layout.activity_my_documents, null, false), component);
    }

    @NonNull
    public static ActivityMyDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the binding class from the layout id and adds the view to root
        // only when attachToRoot is true.
        return (ActivityMyDocumentsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_my_documents, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyDocumentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyDocumentsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only the root of this layout carries this tag; a view from another layout, or a root
        // whose tag the constructor already cleared, fails here.
        if (!"layout/activity_my_documents_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMyDocumentsBinding(component, view);
        }
    }

    private boolean onChangeIncluded(LayoutToolbarBinding binding, int fieldId) {
        // Only fieldId 0 sets bit 1; any other id returns false, so no rebind is scheduled.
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
            // Assigns rather than ORs, so a bit 1 left by a toolbar change is replaced; the
            // toolbar is invalidated next so its own views rebind as well.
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

        // Work still waiting in the included toolbar counts as pending here too.
        if (this.included.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passed on so the toolbar's observers follow the same lifecycle as this layout.
        this.included.setLifecycleOwner(owner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            // Local field 0 is the included toolbar, the one observed field counted in the
            // constructor's super call.
            case 0:
                return this.onChangeIncluded((LayoutToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports any variable id as handled and does nothing with the value.
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // The mask is read and cleared under the lock, so a change that arrives during the
            // rebind sets fresh bits and schedules another pass.
            this.mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending bindings once this binding's flags are cleared.
        executeBindingsOn(this.included);
    }

    public ActivityMyDocumentsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The third argument is the number of observed local fields: one, the toolbar.
        super(component, view, 1);
        // One walk of the view tree returns the views by slot: 0 root, 1 toolbar binding, 2 list,
        // 3 error text.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding)bindings[1];
        // Makes this binding the container of the toolbar binding.
        this.setContainedBinding(this.included);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, now that mapping is done.
        this.rootLayout.setTag(null);
        this.rvNotifications = (RecyclerView)bindings[2];
        this.tvError = (CustomTextView)bindings[3];
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        // Registers the layout_toolbar include inside root slot 0 and stores its binding at slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvNotifications, 2);
        sViewsWithIds.put(R.id.tvError, 3);
    }
}
