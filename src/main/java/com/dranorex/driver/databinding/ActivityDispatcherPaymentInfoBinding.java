/*
 * Wraps the activity_dispatcher_payment_info layout and gives callers typed handles to its 17
 * views: images, text views, a plain View and a button. The static bind and inflate entry points
 * lead to the constructor, which resolves all of them in one mapBindings pass into final fields.
 * bind first rejects any view whose tag is not this layout's root marker. No variables or observed
 * fields exist, so executeBindings and the dirty flag only record that a rebind was requested and
 * then ran.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityDispatcherPaymentInfoBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Slot numbers run from 1 to 17 in this order, and the constructor reads each field from
		// the same slot, so a new id needs both an entry here and a matching read below.
		sViewsWithIds = new android.util.SparseIntArray();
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
	/**
	 * Filled from slot 10, which the table gives to R.id.iv_pickup.
	 */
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
	 * -1 sets every bit; invalidateAll in the constructor replaces it with 1.
	 */
	private long mDirtyFlags = -1L;

	public ActivityDispatcherPaymentInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// 0 observed local fields, which matches onFieldChange returning false for every change.
		super(bindingComponent, root, 0);
		// 18 is the root at slot 0 plus the 17 table entries; each slot index in the table has to
		// be below this length.
		final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
		this.btnPaymentDone = (CustomButton) bindings[17];
		this.ivDriverImage = (AppCompatImageView) bindings[1];
		this.ivPickup = (AppCompatImageView) bindings[10];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Removes the root marker tag, so the same root cannot pass bind's tag check a second
		// time.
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
		// Records this binding on the root view so it can be looked up from the view later.
		setRootTag(root);
		// Marks a rebind pending and schedules it, so hasPendingBindings is true right after
		// construction.
		invalidateAll();
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The tag check turns away views not inflated from this layout before the constructor
		// casts any slot to a fixed view type.
		if (!"layout/activity_dispatcher_payment_info_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityDispatcherPaymentInfoBinding(bindingComponent, view);
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// No parent and attachToRoot false, so the root comes back detached and its layout
		// parameters wait for the caller's parent.
		return bind(inflater.inflate(R.layout.activity_dispatcher_payment_info, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDispatcherPaymentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The binding DataBindingUtil returns for R.layout.activity_dispatcher_payment_info is
		// cast to this class.
		return (ActivityDispatcherPaymentInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_dispatcher_payment_info, root, attachToRoot, bindingComponent);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Swapping the flags out under the lock means an invalidateAll that arrives during a
		// rebind leaves a nonzero value for the next pass.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// End of executeBindings().
	}

	@Override
	public boolean hasPendingBindings() {
		// Any nonzero value, such as the starting -1 or the 1 from invalidateAll, counts as
		// pending until executeBindings zeroes it.
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Set under the lock; requestRebind then schedules executeBindings, which clears it
			// again.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

}
