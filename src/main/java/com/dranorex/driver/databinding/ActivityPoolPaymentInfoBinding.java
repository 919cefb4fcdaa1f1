/*
 * Wraps the pool payment-summary layout, casting its 17 views with ids into public final fields
 * that calling code fills in directly. These include the driver image, trip id, fare, pickup and
 * drop-off times and places, and a payment-done button. Binding state is one dirty flag guarded by
 * the instance lock: construction sets it through invalidateAll, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view. There are no included layouts,
 * variables or observed fields.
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

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPoolPaymentInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no include table, mapBindings treats every slot as a plain view.
        sIncludes = null;
        // Ids fill slots 1 to 17 and the root takes slot 0, which is why the constructor asks
        // mapBindings for 18 slots. An id added here at slot 18 would need that count raised to
        // fit the array.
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
        // The id iv_pickup surfaces as the field ivPickup, so searching by the layout id will not
        // find the field name verbatim.
        sViewsWithIds.put(R.id.iv_pickup, 10);
        sViewsWithIds.put(R.id.viewPickupLine, 11);
        sViewsWithIds.put(R.id.tvTimePickUpLocation, 12);
        sViewsWithIds.put(R.id.tvPickUpLocation, 13);
        sViewsWithIds.put(R.id.tvTimeDropOffLocation, 14);
        sViewsWithIds.put(R.id.tvDropOffLocation, 15);
        sViewsWithIds.put(R.id.tvPaymentMadeBy, 16);
        sViewsWithIds.put(R.id.btnPaymentDone, 17);
    }

    // views
    @NonNull
    public final CustomButton btnPaymentDone;
    @NonNull
    public final AppCompatImageView ivDriverImage;
    @NonNull
    public final AppCompatImageView ivPickup;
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
    @NonNull
    private final LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1;

    public ActivityPoolPaymentInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields, so onFieldChange has nothing to route and returns
        // false.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills the 18 slots that the casts below read by index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnPaymentDone = (CustomButton) bindings[17];
        this.ivDriverImage = (AppCompatImageView) bindings[1];
        this.ivPickup = (AppCompatImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root has no id, so its layout tag, already checked in bind(), is cleared before
        // setRootTag links this binding to it.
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
        // viewPickupLine is typed as a plain View, so any view class under that id casts without
        // error.
        this.viewPickupLine = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }
    //static method

    @NonNull
    public static ActivityPoolPaymentInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot) {
        return inflate(layoutInflater, viewGroup, isAttachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPaymentInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPoolPaymentInfoBinding>inflate(layoutInflater, R.layout.activity_pool_payment_info, viewGroup, isAttachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPoolPaymentInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPaymentInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is detached; bind() then checks its tag before
        // building the binding.
        return bind(layoutInflater.inflate(R.layout.activity_pool_payment_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPoolPaymentInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPaymentInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here; for example, a view inflated from
        // activity_pool_new_request carries that layout's tag and raises RuntimeException.
        if (!"layout/activity_pool_payment_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPoolPaymentInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 marks the single pending bit, and requestRebind then schedules
            // a pass.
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
        // Every variable id is reported as handled and its value is ignored, since none are
        // declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is snapshotted and zeroed under the lock so an invalidateAll racing with this
        // pass leaves a fresh bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
