/*
 * Finds the seven views of the ride-assigned dialog once, when the binding is built, and exposes
 * them as final fields. Callers fill in the trip text and wire the Done button themselves. Every
 * route into the class, through inflate or bind, ends in the constructor. The constructor maps the
 * view tree into eight slots and casts each slot to its field. The only state is one long guarded
 * by the instance lock: the constructor marks it dirty, the rebind pass clears it, and
 * hasPendingBindings reports whether that pass is still owed.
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
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for dialog_ride_assigned: the trip a dispatcher assigned (id, fare, time, rider,
 * pick-up and drop-off) and the Done button. No variables.
 */
public class DialogRideAssignedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnDone;
    @NonNull
    public final CustomTextView tvAmount;
    @NonNull
    public final CustomTextView tvDateTime;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvPickUpLocation;
    @NonNull
    public final CustomTextView tvTripId;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding already counts as pending before the constructor's invalidateAll
     * sets it to 0x1; only zero versus nonzero is ever tested.
     */
    private long mDirtyFlags = -1L;

    public DialogRideAssignedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: index 0 is the root LinearLayout and 1 to 7 come from sViewsWithIds, so
        // each cast below depends on its index matching the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnDone = (CustomButton) bindings[7];
        this.tvAmount = (CustomTextView) bindings[2];
        this.tvDateTime = (CustomTextView) bindings[3];
        this.tvDropOffLocation = (CustomTextView) bindings[6];
        this.tvName = (CustomTextView) bindings[4];
        this.tvPickUpLocation = (CustomTextView) bindings[5];
        this.tvTripId = (CustomTextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after it has served to find the root; passing this same
        // view to bind afterwards throws, because its tag is then null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings returns true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Maps each view id to its slot in the constructor's array; a new id here also needs a
        // cast in the constructor and a higher slot count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTripId, 1);
        sViewsWithIds.put(R.id.tvAmount, 2);
        sViewsWithIds.put(R.id.tvDateTime, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvPickUpLocation, 5);
        sViewsWithIds.put(R.id.tvDropOffLocation, 6);
        sViewsWithIds.put(R.id.btnDone, 7);
    }

    @NonNull
    public static DialogRideAssignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideAssignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRideAssignedBinding>inflate(inflater, R.layout.dialog_ride_assigned, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRideAssignedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideAssignedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_ride_assigned, null, false), bindingComponent);
    }

    @NonNull
    public static DialogRideAssignedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideAssignedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag passes; a view from another layout, or one
        // already bound here, fails with the tag it had in the message.
        if (!"layout/dialog_ride_assigned_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRideAssignedBinding(bindingComponent, view);
    }
}
