/*
 * Binds the trip history detail layout to a typed holder. The static tables map each layout id to
 * a slot in the array that mapBindings fills, the constructor casts those slots into public view
 * fields, and the static inflate and bind methods are the ways to obtain an instance. The included
 * toolbar binding is the only observed child, so invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it. mDirtyFlags, read and written only
 * under the binding's own lock, records whether this binding still has a pass pending. No layout
 * variables are declared, so a binding pass only runs the toolbar's pending bindings.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityTripHistoryDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 25 is the total slot count: the root at 0, the included toolbar at 1 and the 23 views
        // with ids at 2 through 24. It must match the count passed to mapBindings in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Declares that the root (slot 0) holds one include of layout_toolbar_with_elevation,
        // whose binding is stored in slot 1.
        sIncludes.setIncludes(0, new java.lang.String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs a view id with its slot. For example, tvAmount maps to 3, so the
        // constructor reads that view from bindings[3].
        sViewsWithIds.put(R.id.llMain, 2);
        sViewsWithIds.put(R.id.tvAmount, 3);
        sViewsWithIds.put(R.id.tvDateTime, 4);
        sViewsWithIds.put(R.id.tvCabType, 5);
        sViewsWithIds.put(R.id.tvDuration, 6);
        sViewsWithIds.put(R.id.tvDistance, 7);
        sViewsWithIds.put(R.id.tvTripFare, 8);
        sViewsWithIds.put(R.id.tvServiceTax, 9);
        sViewsWithIds.put(R.id.tvTax, 10);
        sViewsWithIds.put(R.id.tvTollFare, 11);
        sViewsWithIds.put(R.id.tvDiscount, 12);
        sViewsWithIds.put(R.id.tvTotal, 13);
        sViewsWithIds.put(R.id.tvHelp, 14);
        sViewsWithIds.put(R.id.ivDriverImage, 15);
        sViewsWithIds.put(R.id.tvDriverName, 16);
        sViewsWithIds.put(R.id.tvTripId, 17);
        sViewsWithIds.put(R.id.tvPayment, 18);
        sViewsWithIds.put(R.id.iv_pickup, 19);
        sViewsWithIds.put(R.id.viewPickupLine, 20);
        sViewsWithIds.put(R.id.tvTimePickUpLocation, 21);
        sViewsWithIds.put(R.id.tvPickUpLocation, 22);
        sViewsWithIds.put(R.id.tvTimeDropOffLocation, 23);
        sViewsWithIds.put(R.id.tvDropOffLocation, 24);
    }

    @NonNull
    public final AppCompatImageView ivDriverImage;
    @NonNull
    public final AppCompatImageView ivPickup;
    @NonNull
    public final LinearLayout llMain;
    @Nullable
    public final LayoutToolbarWithElevationBinding toolbar;
    @NonNull
    public final CustomTextView tvAmount;
    @NonNull
    public final CustomTextView tvCabType;
    @NonNull
    public final CustomTextView tvDateTime;
    @NonNull
    public final CustomTextView tvDiscount;
    @NonNull
    public final CustomTextView tvDistance;
    @NonNull
    public final CustomTextView tvDriverName;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvDuration;
    @NonNull
    public final CustomTextView tvHelp;
    @NonNull
    public final CustomTextView tvPayment;
    @NonNull
    public final CustomTextView tvPickUpLocation;
    @NonNull
    public final CustomTextView tvServiceTax;
    @NonNull
    public final CustomTextView tvTax;
    @NonNull
    public final CustomTextView tvTimeDropOffLocation;
    @NonNull
    public final CustomTextView tvTimePickUpLocation;
    @NonNull
    public final CustomTextView tvTollFare;
    @NonNull
    public final CustomTextView tvTotal;
    @NonNull
    public final CustomTextView tvTripFare;
    @NonNull
    public final CustomTextView tvTripId;
    @NonNull
    public final View viewPickupLine;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 is set when the toolbar reports a change, and the value 2 is written by
     * invalidateAll. Starting at -1 (every bit set) makes the binding count as pending until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityTripHistoryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of locally observed fields: just the toolbar binding, which
        // onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1);
        // Walks the view tree once and uses sIncludes and sViewsWithIds to place each view or
        // included binding at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.ivDriverImage = (AppCompatImageView) bindings[15];
        this.ivPickup = (AppCompatImageView) bindings[19];
        this.llMain = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] is the root, so clearing its tag means a later bind call on this same view
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.toolbar = (LayoutToolbarWithElevationBinding) bindings[1];
        // Makes the toolbar binding route its rebind requests through this binding, so one pass
        // covers both.
        setContainedBinding(this.toolbar);
        this.tvAmount = (CustomTextView) bindings[3];
        this.tvCabType = (CustomTextView) bindings[5];
        this.tvDateTime = (CustomTextView) bindings[4];
        this.tvDiscount = (CustomTextView) bindings[12];
        this.tvDistance = (CustomTextView) bindings[7];
        this.tvDriverName = (CustomTextView) bindings[16];
        this.tvDropOffLocation = (CustomTextView) bindings[24];
        this.tvDuration = (CustomTextView) bindings[6];
        this.tvHelp = (CustomTextView) bindings[14];
        this.tvPayment = (CustomTextView) bindings[18];
        this.tvPickUpLocation = (CustomTextView) bindings[22];
        this.tvServiceTax = (CustomTextView) bindings[9];
        this.tvTax = (CustomTextView) bindings[10];
        this.tvTimeDropOffLocation = (CustomTextView) bindings[23];
        this.tvTimePickUpLocation = (CustomTextView) bindings[21];
        this.tvTollFare = (CustomTextView) bindings[11];
        this.tvTotal = (CustomTextView) bindings[13];
        this.tvTripFare = (CustomTextView) bindings[8];
        this.tvTripId = (CustomTextView) bindings[17];
        this.viewPickupLine = (View) bindings[20];
        // Stores this binding on the root view so DataBindingUtil.getBinding can later return it
        // from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout, optionally into the given parent, and builds this
        // binding. When attachToRoot is false, the parent only supplies layout params.
        return (ActivityTripHistoryDetailBinding) DataBindingUtil.<ActivityTripHistoryDetailBinding>inflate(inflater, R.layout.activity_trip_history_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and unattached, so the root's layout params are not resolved
        // against a container, and the caller must add the view itself.
        return bind(inflater.inflate(R.layout.activity_trip_history_detail, null, false), component);
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTripHistoryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must still carry the tag left by inflating activity_trip_history_detail. Any
        // other view, or a root already bound (whose tag the constructor cleared), throws an
        // exception that shows the tag found.
        if (!"layout/activity_trip_history_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTripHistoryDetailBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any pending 0x1 toolbar bit is replaced by the
            // full-invalidation value.
            mDirtyFlags = 2;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately for a full
        // refresh.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means this binding has a pass pending. Otherwise the answer depends on
            // the toolbar.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar, the only observed field. Any other id returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((LayoutToolbarWithElevationBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(LayoutToolbarWithElevationBinding Toolbar, int fieldId) {
        // Only field id 0 marks this binding dirty. Returning true lets the caller request a
        // rebind, and returning false leaves the flags alone.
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
            // Taking the snapshot and clearing it in one locked step means a change flagged during
            // the pass stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variable id without storing the value.
        return true;
    }

}
