/*
 * Connects the views of the activity_payment_info layout to typed fields, so calling code can
 * reach them without looking each one up. A static table pairs seventeen view ids with slots 1 to
 * 17 of the array that mapBindings fills. The constructor casts each slot to its field, and slot 0
 * holds the root LinearLayout. The layout declares no variables and no observed fields, so the
 * flag methods only record and clear one pending state. Instances come from the static inflate or
 * bind methods, and bind rejects any view whose tag does not name this layout.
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

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPaymentInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a layout id to the index its view takes in the bindings array. The
        // constructor reads the same indices back, so an index changed here must be changed there
        // too, or a field gets the wrong view or a failing cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDriverImage, 1);
        sViewsWithIds.put(R.id.tvDriverName, 2);
        sViewsWithIds.put(R.id.tvTripId, 3);
        sViewsWithIds.put(R.id.tvDateTime, 4);
        sViewsWithIds.put(R.id.tvPayment, 5);
        sViewsWithIds.put(R.id.tvFare, 6);
        sViewsWithIds.put(R.id.tvCabType, 7);
        sViewsWithIds.put(R.id.tvDuration, 8);
        sViewsWithIds.put(R.id.tvDistance, 9);
        sViewsWithIds.put(R.id.iv_pickup, 10);
        sViewsWithIds.put(R.id.viewPickupLine, 11);
        sViewsWithIds.put(R.id.tvTimePickUpLocation, 12);
        sViewsWithIds.put(R.id.tvPickUpLocation, 13);
        sViewsWithIds.put(R.id.tvTimeDropOffLocation, 14);
        sViewsWithIds.put(R.id.tvDropOffLocation, 15);
        sViewsWithIds.put(R.id.tvPaymentMadeBy, 16);
        sViewsWithIds.put(R.id.btnPaymentDone, 17);
    }

    @NonNull
    public final CustomButton btnPaymentDone;
    @NonNull
    public final AppCompatImageView ivDriverImage;
    @NonNull
    public final AppCompatImageView ivPickup;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CustomTextView tvCabType;
    @NonNull
    public final CustomTextView tvDateTime;
    @NonNull
    public final CustomTextView tvDistance;
    @NonNull
    public final CustomTextView tvDriverName;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvDuration;
    @NonNull
    public final CustomTextView tvFare;
    @NonNull
    public final CustomTextView tvPayment;
    @NonNull
    public final CustomTextView tvPaymentMadeBy;
    @NonNull
    public final CustomTextView tvPickUpLocation;
    @NonNull
    public final CustomTextView tvTimeDropOffLocation;
    @NonNull
    public final CustomTextView tvTimePickUpLocation;
    @NonNull
    public final CustomTextView tvTripId;
    @NonNull
    public final View viewPickupLine;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityPaymentInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills an array of 18 slots. Index 0 is the root, and
        // indices 1 to 17 are the views keyed in sViewsWithIds, so the count must exceed the
        // highest index read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnPaymentDone = (CustomButton) bindings[17];
        this.ivDriverImage = (AppCompatImageView) bindings[1];
        this.ivPickup = (AppCompatImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain layout tag once mapping has used it. setRootTag then attaches
        // this binding to the root under its own keyed tag.
        this.mboundView0.setTag(null);
        this.tvCabType = (CustomTextView) bindings[7];
        this.tvDateTime = (CustomTextView) bindings[4];
        this.tvDistance = (CustomTextView) bindings[9];
        this.tvDriverName = (CustomTextView) bindings[2];
        this.tvDropOffLocation = (CustomTextView) bindings[15];
        this.tvDuration = (CustomTextView) bindings[8];
        this.tvFare = (CustomTextView) bindings[6];
        this.tvPayment = (CustomTextView) bindings[5];
        this.tvPaymentMadeBy = (CustomTextView) bindings[16];
        this.tvPickUpLocation = (CustomTextView) bindings[13];
        this.tvTimeDropOffLocation = (CustomTextView) bindings[14];
        this.tvTimePickUpLocation = (CustomTextView) bindings[12];
        this.tvTripId = (CustomTextView) bindings[3];
        this.viewPickupLine = (View) bindings[11];
        setRootTag(root);
        // Marks the binding pending and asks for a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag set here, and any nonzero value makes hasPendingBindings
            // return true.
            mDirtyFlags = 1L;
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
        // Neither the id nor the value is read, so every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A flag set by another thread after this
        // point is kept for the next pass rather than being overwritten.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component and passes root and attachToRoot through, so the
        // view can be attached to the given parent during inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPaymentInfoBinding) DataBindingUtil.<ActivityPaymentInfoBinding>inflate(inflater, R.layout.activity_payment_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return bind(inflater.inflate(R.layout.activity_payment_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_payment_info carries this tag, and any other view
        // makes this throw. A null tag also throws, because equals is called on the literal.
        if (!"layout/activity_payment_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentInfoBinding(bindingComponent, view);
    }
}
