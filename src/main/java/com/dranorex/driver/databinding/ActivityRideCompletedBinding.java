/*
 * Gives typed access to the views of the activity_ride_completed layout: amount, duration and
 * distance labels, user image and name, date and time, trip id, pickup and drop-off text, a
 * payment line, and a footer with an MKLoader, a waiting label and a proceed button. The static
 * inflate and bind methods create it, and bind does so only after checking the root's layout tag.
 * The constructor maps the tree once and casts each slot into its final field. With no layout
 * variables, the flag methods only record whether a rebind is pending.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranorex.driver.R;

public class ActivityRideCompletedBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot index, 1 through 18. Each number here must match the index the
     * constructor casts from.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llToolBar, 1);
        sViewsWithIds.put(R.id.llMain, 2);
        sViewsWithIds.put(R.id.tvAmount, 3);
        sViewsWithIds.put(R.id.tvAmountDollar, 4);
        sViewsWithIds.put(R.id.llDistDuration, 5);
        sViewsWithIds.put(R.id.tvDuration, 6);
        sViewsWithIds.put(R.id.tvDistance, 7);
        sViewsWithIds.put(R.id.ivUserImage, 8);
        sViewsWithIds.put(R.id.tvUserName, 9);
        sViewsWithIds.put(R.id.tvDateTime, 10);
        sViewsWithIds.put(R.id.tvTripId, 11);
        sViewsWithIds.put(R.id.tvPickUpLocation, 12);
        sViewsWithIds.put(R.id.tvDropOffLocation, 13);
        sViewsWithIds.put(R.id.tvPaymentDone, 14);
        sViewsWithIds.put(R.id.relFooter, 15);
        sViewsWithIds.put(R.id.mkLoader, 16);
        sViewsWithIds.put(R.id.tvWaitingBlue, 17);
        sViewsWithIds.put(R.id.btnProceed, 18);
    }
    // views
    @NonNull
    public final com.common.widget.CustomButton btnProceed;
    @NonNull
    public final android.widget.ImageView ivUserImage;
    @NonNull
    public final android.widget.LinearLayout llDistDuration;
    @NonNull
    public final android.widget.LinearLayout llMain;
    @NonNull
    public final android.widget.LinearLayout llToolBar;
    /**
     * The root RelativeLayout in slot 0, which has no id entry.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.tuyenmonkey.mkloader.MKLoader mkLoader;
    @NonNull
    public final android.widget.RelativeLayout relFooter;
    @NonNull
    public final com.common.widget.CustomTextView tvAmount;
    @NonNull
    public final com.common.widget.CustomTextView tvAmountDollar;
    @NonNull
    public final com.common.widget.CustomTextView tvDateTime;
    @NonNull
    public final com.common.widget.CustomTextView tvDistance;
    @NonNull
    public final com.common.widget.CustomTextView tvDropOffLocation;
    @NonNull
    public final com.common.widget.CustomTextView tvDuration;
    @NonNull
    public final com.common.widget.CustomTextView tvPaymentDone;
    @NonNull
    public final com.common.widget.CustomTextView tvPickUpLocation;
    @NonNull
    public final com.common.widget.CustomTextView tvTripId;
    @NonNull
    public final com.common.widget.CustomTextView tvUserName;
    @NonNull
    public final com.common.widget.CustomTextView tvWaitingBlue;
    /**
     * -1 sets every bit, so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;
    public ActivityRideCompletedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, consistent with onFieldChange returning false for every input.
        super(bindingComponent, root, 0);
        // 19 slots: the root plus the 18 ids above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnProceed = (com.common.widget.CustomButton) bindings[18];
        this.ivUserImage = (android.widget.ImageView) bindings[8];
        this.llDistDuration = (android.widget.LinearLayout) bindings[5];
        this.llMain = (android.widget.LinearLayout) bindings[2];
        this.llToolBar = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout marker from the root's tag now that mapping is done. setRootTag then
        // ties this binding to the root.
        this.mboundView0.setTag(null);
        this.mkLoader = (com.tuyenmonkey.mkloader.MKLoader) bindings[16];
        this.relFooter = (android.widget.RelativeLayout) bindings[15];
        this.tvAmount = (com.common.widget.CustomTextView) bindings[3];
        this.tvAmountDollar = (com.common.widget.CustomTextView) bindings[4];
        this.tvDateTime = (com.common.widget.CustomTextView) bindings[10];
        this.tvDistance = (com.common.widget.CustomTextView) bindings[7];
        this.tvDropOffLocation = (com.common.widget.CustomTextView) bindings[13];
        this.tvDuration = (com.common.widget.CustomTextView) bindings[6];
        this.tvPaymentDone = (com.common.widget.CustomTextView) bindings[14];
        this.tvPickUpLocation = (com.common.widget.CustomTextView) bindings[12];
        this.tvTripId = (com.common.widget.CustomTextView) bindings[11];
        this.tvUserName = (com.common.widget.CustomTextView) bindings[9];
        this.tvWaitingBlue = (com.common.widget.CustomTextView) bindings[17];
        setRootTag(root);
        // Called after all fields are set, to schedule the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityRideCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRideCompletedBinding>inflate(inflater, com.dranorex.driver.R.layout.activity_ride_completed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRideCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCompletedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dranorex.driver.R.layout.activity_ride_completed, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRideCompletedBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCompletedBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_ride_completed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRideCompletedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
