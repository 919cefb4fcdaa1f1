/*
 * Wraps the new pool-request screen layout and exposes its seven views with ids, including a
 * circular progress view, as public final fields for calling code to fill. It has no included
 * layouts, variables or observable fields, so binding state is a single dirty flag. The
 * constructor maps the views and calls invalidateAll, and executeBindings only clears that flag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPoolNewRequestBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // A null include table tells mapBindings that this layout nests no other bound layouts.
        sIncludes = null;
        // Ids map to slots 1 to 7, and slot 0 is the root LinearLayout; together they make the 8
        // slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linCancelRide, 1);
        sViewsWithIds.put(R.id.tvTimeCounter, 2);
        sViewsWithIds.put(R.id.circleProgressBar, 3);
        sViewsWithIds.put(R.id.tvRemainMinutes, 4);
        sViewsWithIds.put(R.id.tvRemainDistance, 5);
        sViewsWithIds.put(R.id.tvPickupAddress, 6);
        sViewsWithIds.put(R.id.btnAcceptRequest, 7);
    }

    // views
    @NonNull
    public final CustomButton btnAcceptRequest;
    @NonNull
    public final CircleProgressView circleProgressBar;
    @NonNull
    public final AppCompatImageView linCancelRide;
    @NonNull
    public final CustomTextView tvPickupAddress;
    @NonNull
    public final CustomTextView tvRemainDistance;
    @NonNull
    public final CustomTextView tvRemainMinutes;
    @NonNull
    public final CustomTextView tvTimeCounter;
    @NonNull
    private final LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1;

    public ActivityPoolNewRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAcceptRequest = (CustomButton) bindings[7];
        this.circleProgressBar = (CircleProgressView) bindings[3];
        // The view under linCancelRide is cast to AppCompatImageView, so the layout must declare a
        // view of that class there or construction throws ClassCastException.
        this.linCancelRide = (AppCompatImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root has no id, so its layout tag, already checked by bind(), is cleared; setRootTag
        // then links this binding to the root.
        this.mboundView0.setTag(null);
        this.tvPickupAddress = (CustomTextView) bindings[6];
        this.tvRemainDistance = (CustomTextView) bindings[5];
        this.tvRemainMinutes = (CustomTextView) bindings[4];
        this.tvTimeCounter = (CustomTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    //static method

    @NonNull
    public static ActivityPoolNewRequestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot) {
        return inflate(layoutInflater, viewGroup, isAttachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolNewRequestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPoolNewRequestBinding>inflate(layoutInflater, R.layout.activity_pool_new_request, viewGroup, isAttachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPoolNewRequestBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolNewRequestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind() so the tag check still
        // applies.
        return bind(layoutInflater.inflate(R.layout.activity_pool_new_request, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPoolNewRequestBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolNewRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's tag string is accepted; a null tag or any
        // other tag throws RuntimeException.
        if (!"layout/activity_pool_new_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPoolNewRequestBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 sets the single pending bit, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 1;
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
        // No variables exist, so every id is reported as handled and its value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps hasPendingBindings consistent with a
        // concurrent invalidateAll. Nothing else is bound, so the pass ends once the flag is
        // cleared.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
