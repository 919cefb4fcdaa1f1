/*
 * Wraps an inflated upcoming-trip row so callers reach six text views, the cancel button and the
 * root through typed fields. All inflate and bind overloads lead to the constructor. The
 * constructor has mapBindings fill an eight-slot array in one tree walk, using the static id table
 * to place each view. A dirty flag, guarded by the instance lock, marks a pending pass from
 * construction until executeBindings clears it. No click handling is wired here, so the button's
 * behaviour is left to whoever holds the binding.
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
 * Binding for raw_upcoming_trips, one booked trip: id, time, rider, pick-up, drop-off, fare and
 * the cancel button. No variables.
 */
public class RawUpcomingTripsBinding extends ViewDataBinding {

    /**
     * Null since the layout pulls in no included layouts, so there are no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array slot. Slot 0 is reserved for the root, which is found by its layout tag
     * instead of an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnCancelRide;
    /**
     * The root row, taken from slot 0. It is public here, so callers can reach the whole row
     * directly.
     */
    @NonNull
    public final LinearLayout linMain;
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
    /**
     * -1 sets all bits, so the binding is dirty from the start. The constructor then narrows the
     * flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public RawUpcomingTripsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids in the static table. A mismatch between a slot
        // here and its table entry casts the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnCancelRide = (CustomButton) bindings[7];
        this.linMain = (LinearLayout) bindings[0];
        // After this, the tag check in bind() can no longer pass for this view, so the view can be
        // bound only once through bind().
        this.linMain.setTag(null);
        this.tvAmount = (CustomTextView) bindings[6];
        this.tvDateTime = (CustomTextView) bindings[2];
        this.tvDropOffLocation = (CustomTextView) bindings[5];
        this.tvName = (CustomTextView) bindings[3];
        this.tvPickUpLocation = (CustomTextView) bindings[4];
        this.tvTripId = (CustomTextView) bindings[1];
        // Attaches this binding to the root so DataBindingUtil.getBinding returns it for that
        // view.
        setRootTag(root);
        // Queues the first pass. hasPendingBindings stays true until it has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there are no variables or fields to track apart.
            mDirtyFlags = 0x1L;
        }
        // Runs outside the synchronized block, so scheduling a rebind does not hold this object's
        // lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist to ask, so a nonzero flag is the only source of pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id without storing anything, so no call here can trigger a rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the constructor passes 0 local fields, so every notification is
        // ignored.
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
        sViewsWithIds = new SparseIntArray();
        // Trip id through cancel button take slots 1 to 7. Keep this order in step with the casts
        // in the constructor.
        sViewsWithIds.put(R.id.tvTripId, 1);
        sViewsWithIds.put(R.id.tvDateTime, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvPickUpLocation, 4);
        sViewsWithIds.put(R.id.tvDropOffLocation, 5);
        sViewsWithIds.put(R.id.tvAmount, 6);
        sViewsWithIds.put(R.id.btnCancelRide, 7);
    }

    @NonNull
    public static RawUpcomingTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawUpcomingTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, layout parameters are built from it. attachToRoot then decides
        // whether the view is also added.
        return DataBindingUtil.<RawUpcomingTripsBinding>inflate(inflater, R.layout.raw_upcoming_trips, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RawUpcomingTripsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawUpcomingTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes stay unapplied until the
        // view is added somewhere.
        return bind(inflater.inflate(R.layout.raw_upcoming_trips, null, false), bindingComponent);
    }

    @NonNull
    public static RawUpcomingTripsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawUpcomingTripsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is null or belongs to another layout, naming that tag in the
        // exception.
        if (!"layout/raw_upcoming_trips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RawUpcomingTripsBinding(bindingComponent, view);
    }
}
