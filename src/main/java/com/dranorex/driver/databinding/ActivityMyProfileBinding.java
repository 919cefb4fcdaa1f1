/*
 * Gives typed access to the views of the activity_my_profile layout: an included toolbar binding,
 * a driver image and ten text views for driver and car details. bind verifies the root's layout
 * tag before it constructs an instance. The constructor has mapBindings collect twelve slots and
 * assigns each one to its field by slot number. Only the included toolbar is observed, so
 * invalidation, pending checks, the lifecycle owner and executeBindings are all passed on to it.
 * mDirtyFlags holds this binding's own rebind state, guarded by a lock on the instance.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityMyProfileBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    public final ImageView ivDriverImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomTextView tvCarColor;
    @NonNull
    public final CustomTextView tvCarName;
    @NonNull
    public final CustomTextView tvCarNo;
    @NonNull
    public final CustomTextView tvDialCode;
    @NonNull
    public final CustomTextView tvDriverName;
    @NonNull
    public final CustomTextView tvEmail;
    @NonNull
    public final CustomTextView tvLTFRBNo;
    @NonNull
    public final CustomTextView tvPhone;
    @NonNull
    public final CustomTextView tvRating;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2, a toolbar
     * change ORs in 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent with no attach means the returned root has no parent layout params.
        return bind(inflater.inflate(R.layout.activity_my_profile, null, false), component);
    }

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true, DataBindingUtil adds the inflated layout to root and still
        // returns the binding for it.
        return (ActivityMyProfileBinding)DataBindingUtil.inflate(inflater, R.layout.activity_my_profile, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root inflated from activity_my_profile carries this tag; a view that was already
        // bound has had its tag cleared and is rejected too.
        if (!"layout/activity_my_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMyProfileBinding(component, view);
        }
    }

    private boolean onChangeIncluded(LayoutToolbarBinding binding, int fieldId) {
        // Any fieldId other than 0 is ignored and returns false, so no rebind is requested.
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
            // Overwrites the mask instead of adding to it, then invalidates the toolbar so both
            // levels rebind on the next pass.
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

        // Work waiting in the toolbar also counts, so this layout stays pending until both are
        // bound.
        if (this.included.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The toolbar gets the same owner so its observers start and stop with this screen.
        this.included.setLifecycleOwner(owner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            // Local field 0 is the toolbar binding, the single observed field counted in the
            // constructor's super call.
            case 0:
                return this.onChangeIncluded((LayoutToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable id as handled and does nothing with the value.
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Reading and clearing under the lock means a change that lands during the rebind sets
            // new bits and triggers another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Lets the toolbar bind its own views once this binding's flags are cleared.
        executeBindingsOn(this.included);
    }

    public ActivityMyProfileBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 1 is the number of observed local fields, here only the toolbar.
        super(component, view, 1);
        // A single tree walk fills the array; views are placed by their slot in sViewsWithIds, not
        // by field order, so tvDriverName sits at 3 while tvCarName sits at 8.
        Object[] bindings = mapBindings(component, view, 12, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding)bindings[1];
        // Makes this binding the container of the toolbar binding.
        this.setContainedBinding(this.included);
        this.ivDriverImage = (ImageView)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the layout tag that bind checked, once the views are mapped.
        this.rootLayout.setTag(null);
        this.tvCarColor = (CustomTextView)bindings[9];
        this.tvCarName = (CustomTextView)bindings[8];
        this.tvCarNo = (CustomTextView)bindings[10];
        this.tvDialCode = (CustomTextView)bindings[6];
        this.tvDriverName = (CustomTextView)bindings[3];
        this.tvEmail = (CustomTextView)bindings[5];
        this.tvLTFRBNo = (CustomTextView)bindings[11];
        this.tvPhone = (CustomTextView)bindings[7];
        this.tvRating = (CustomTextView)bindings[4];
        // Attaches this binding to the root view for later lookup.
        this.setRootTag(view);
        // Marks everything dirty and schedules the first full bind.
        this.invalidateAll();
    }

    static {
        // Registers the layout_toolbar include inside root slot 0 and stores its binding at slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDriverImage, 2);
        sViewsWithIds.put(R.id.tvDriverName, 3);
        sViewsWithIds.put(R.id.tvRating, 4);
        sViewsWithIds.put(R.id.tvEmail, 5);
        sViewsWithIds.put(R.id.tvDialCode, 6);
        sViewsWithIds.put(R.id.tvPhone, 7);
        sViewsWithIds.put(R.id.tvCarName, 8);
        sViewsWithIds.put(R.id.tvCarColor, 9);
        sViewsWithIds.put(R.id.tvCarNo, 10);
        sViewsWithIds.put(R.id.tvLTFRBNo, 11);
    }
}
