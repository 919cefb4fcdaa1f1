/*
 * Wraps the activity_drop_off layout, whose FrameLayout at slot 1 holds two included layouts that
 * come back as their own bindings: a MapLayoutBinding in slot 2 and a
 * TransparntToolbarForBackBinding in slot 3. The constructor attaches both as contained bindings.
 * invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner pass each call on to
 * both, so parent and children rebind together. Changes reported for local field 0 are treated as
 * toolbar changes and set the 1 bit of mDirtyFlags, while the 2 bit marks a full invalidation.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityDropOffBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// 15 slots: the root at 0, the FrameLayout at 1, the two includes at 2 and 3, and the
		// table ids at 4 to 14.
		sIncludes = new ViewDataBinding.IncludedLayouts(15);
		// Both includes sit inside the view at slot 1; names, slot indexes and layout ids line up
		// by position, so map_layout goes to slot 2 and transparnt_toolbar_for_back to slot 3.
		sIncludes.setIncludes(1, new String[]{"map_layout", "transparnt_toolbar_for_back"}, new int[]{2, 3}, new int[]{R.layout.map_layout, R.layout.transparnt_toolbar_for_back});
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.ivNavigation, 4);
		sViewsWithIds.put(R.id.tvTimeAway, 5);
		sViewsWithIds.put(R.id.ivUserImage, 6);
		sViewsWithIds.put(R.id.tvName, 7);
		sViewsWithIds.put(R.id.tvRatings, 8);
		sViewsWithIds.put(R.id.linDropOff, 9);
		sViewsWithIds.put(R.id.iv_pickup, 10);
		sViewsWithIds.put(R.id.tvDropOffLocation, 11);
		sViewsWithIds.put(R.id.ivDirectionPickup, 12);
		sViewsWithIds.put(R.id.btnCompleteTrip, 13);
		sViewsWithIds.put(R.id.btnCall, 14);
	}

	@NonNull
	public final CustomButton btnCall;
	@NonNull
	public final CustomButton btnCompleteTrip;
	/**
	 * Toolbar binding from slot 3, which onFieldChange also handles as local field 0.
	 */
	@Nullable
	public final TransparntToolbarForBackBinding included;
	@NonNull
	public final ImageView ivDirectionPickup;
	@NonNull
	public final ImageView ivNavigation;
	@NonNull
	public final AppCompatImageView ivPickup;
	@NonNull
	public final ImageView ivUserImage;
	@NonNull
	public final LinearLayout linDropOff;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	private final FrameLayout mboundView1;
	/**
	 * Binding of the included map_layout from slot 2; it has no local field id, so only the
	 * toolbar's changes reach onFieldChange.
	 */
	@Nullable
	private final MapLayoutBinding mboundView11;
	@NonNull
	public final CustomTextView tvDropOffLocation;
	@NonNull
	public final CustomTextView tvName;
	@NonNull
	public final CustomTextView tvRatings;
	@NonNull
	public final CustomTextView tvTimeAway;
	/**
	 * Starts with every bit set; the constructor's invalidateAll narrows it to 2.
	 */
	private long mDirtyFlags = -1L;

	public ActivityDropOffBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// One observed local field, numbered 0, which onFieldChange maps to the toolbar binding.
		super(bindingComponent, root, 1);
		final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
		this.btnCall = (CustomButton) bindings[14];
		this.btnCompleteTrip = (CustomButton) bindings[13];
		this.included = (TransparntToolbarForBackBinding) bindings[3];
		// Makes this binding the container of the toolbar binding, so the toolbar's rebinds run
		// through this binding's executeBindings.
		setContainedBinding(this.included);
		this.ivDirectionPickup = (ImageView) bindings[12];
		this.ivNavigation = (ImageView) bindings[4];
		this.ivPickup = (AppCompatImageView) bindings[10];
		this.ivUserImage = (ImageView) bindings[6];
		this.linDropOff = (LinearLayout) bindings[9];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (FrameLayout) bindings[1];
		// Clears the tag on the include container as well, just as on the root at slot 0.
		this.mboundView1.setTag(null);
		this.mboundView11 = (MapLayoutBinding) bindings[2];
		setContainedBinding(this.mboundView11);
		this.tvDropOffLocation = (CustomTextView) bindings[11];
		this.tvName = (CustomTextView) bindings[7];
		this.tvRatings = (CustomTextView) bindings[8];
		this.tvTimeAway = (CustomTextView) bindings[5];
		setRootTag(root);
		invalidateAll();
	}

	@NonNull
	public static ActivityDropOffBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDropOffBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		if (!"layout/activity_drop_off_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityDropOffBinding(bindingComponent, view);
	}

	@NonNull
	public static ActivityDropOffBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDropOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.activity_drop_off, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityDropOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityDropOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ActivityDropOffBinding) DataBindingUtil.inflate(inflater, R.layout.activity_drop_off, root, attachToRoot, bindingComponent);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// Runs the children's pending bindings after this binding's own flags are cleared, the map
		// first and then the toolbar.
		executeBindingsOn(this.mboundView11);
		executeBindingsOn(this.included);
		// End of executeBindings().
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in either child counts as pending for this binding, even when its own flags
		// are zero.
		if (this.mboundView11.hasPendingBindings()) {
			return true;
		}
		if (this.included.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 2 is the full-invalidation bit, and the 1 bit is kept for toolbar changes, so both
			// can be set at once: 2 | 1 = 3 after a toolbar change.
			this.mDirtyFlags = 2L;
		}
		// The children are invalidated before requestRebind, so the scheduled executeBindings
		// finds them dirty and rebinds them through executeBindingsOn.
		this.mboundView11.invalidateAll();
		this.included.invalidateAll();
		requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Both children get the same lifecycle owner as this binding.
		this.mboundView11.setLifecycleOwner(lifecycleOwner);
		this.included.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0 is handled; any other id returns false and leaves the flags as they
		// are.
		switch (localFieldId) {
			case 0:
				return onChangeIncluded((TransparntToolbarForBackBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeIncluded(TransparntToolbarForBackBinding Included, int fieldId) {
		// field id 0 means every property of the included binding changed
		if (fieldId == 0) {
			synchronized (this) {
				// ORs in the 1 bit on top of whatever is pending: flags of 2 become 3, flags of 0
				// become 1; returning true reports the change as relevant.
				this.mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

}
