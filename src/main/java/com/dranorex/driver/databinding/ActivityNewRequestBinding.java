/*
 * Wraps the activity_new_request layout with typed fields for its cancel icon, countdown text,
 * circular progress view, remaining-time and distance texts, pickup address and accept button. It
 * declares no includes and no observed fields. The constructor therefore only maps eight slots
 * from the view tree into fields and then triggers a first rebind. mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without
 * updating any view.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityNewRequestBinding extends ViewDataBinding {
    @NonNull
    public final CustomButton btnAcceptRequest;
    @NonNull
    public final CircleProgressView circleProgressBar;
    @NonNull
    public final AppCompatImageView linCancelRide;
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomTextView tvPickupAddress;
    @NonNull
    public final CustomTextView tvRemainDistance;
    @NonNull
    public final CustomTextView tvRemainMinutes;
    @NonNull
    public final CustomTextView tvTimeCounter;
    /**
     * Starts as -1, so the binding reads as pending before the constructor's invalidateAll sets it
     * to 1; executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Goes through bind, which throws unless the inflated root carries this layout's tag.
        return bind(inflater.inflate(R.layout.activity_new_request, null, false), component);
    }

    @NonNull
    public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil chooses the binding class from the layout id and adds the view to root
        // only when attachToRoot is true.
        return (ActivityNewRequestBinding)DataBindingUtil.inflate(inflater, R.layout.activity_new_request, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNewRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view from another layout, or this root after the constructor cleared its tag, fails
        // this check and throws.
        if (!"layout/activity_new_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityNewRequestBinding(component, view);
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses, and there is no child binding to
            // invalidate.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no included bindings, the binding's own mask is the whole answer.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change notification returns false.
        switch(localFieldId) {
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Claims every variable id as handled without storing the value.
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Only clears the mask under the lock; no view values are set here, so views change
            // only through the public fields.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public ActivityNewRequestBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Zero observed local fields, matching the onFieldChange that handles no ids.
        super(component, view, 0);
        // Eight slots: the root at 0 and the seven id-mapped views at 1 to 7.
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.btnAcceptRequest = (CustomButton)bindings[7];
        this.circleProgressBar = (CircleProgressView)bindings[3];
        this.linCancelRide = (AppCompatImageView)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        // Removes the layout tag now that bind has checked it and mapping is done.
        this.rootLayout.setTag(null);
        this.tvPickupAddress = (CustomTextView)bindings[6];
        this.tvRemainDistance = (CustomTextView)bindings[5];
        this.tvRemainMinutes = (CustomTextView)bindings[4];
        this.tvTimeCounter = (CustomTextView)bindings[2];
        // Stores this binding on the root view so it can be fetched from the view.
        this.setRootTag(view);
        // Requests the first rebind with the mask set to 1.
        this.invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.linCancelRide, 1);
        sViewsWithIds.put(R.id.tvTimeCounter, 2);
        sViewsWithIds.put(R.id.circleProgressBar, 3);
        sViewsWithIds.put(R.id.tvRemainMinutes, 4);
        sViewsWithIds.put(R.id.tvRemainDistance, 5);
        sViewsWithIds.put(R.id.tvPickupAddress, 6);
        sViewsWithIds.put(R.id.btnAcceptRequest, 7);
    }
}
