/*
 * Wraps the activity_earning_detail layout, whose root includes layout_toolbar as a
 * LayoutToolbarBinding in slot 1 next to text views, two LinearLayouts, a plain View and a
 * RecyclerView. The constructor resolves all of them in one mapBindings pass and attaches the
 * toolbar as a contained binding. invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner each pass the call on to it, so both rebind together. Local field 0 is treated
 * as the toolbar and sets the 1 bit of mDirtyFlags, while the 2 bit marks a full invalidation.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityEarningDetailBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// 9 slots: the root at 0, the toolbar include at 1, and the table ids at 2 to 8.
		sIncludes = new ViewDataBinding.IncludedLayouts(9);
		// The include belongs to the root at slot 0 and is bound into slot 1 using layout_toolbar.
		sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tvOnlineTime, 2);
		sViewsWithIds.put(R.id.linLeft, 3);
		sViewsWithIds.put(R.id.tvTotalTrips, 4);
		sViewsWithIds.put(R.id.viewHolder, 5);
		sViewsWithIds.put(R.id.linRight, 6);
		sViewsWithIds.put(R.id.tvTotalCancelledTrips, 7);
		sViewsWithIds.put(R.id.recycler, 8);
	}

	@Nullable
	public final LayoutToolbarBinding included;
	@NonNull
	public final LinearLayout linLeft;
	@NonNull
	public final LinearLayout linRight;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final RecyclerView recycler;
	@NonNull
	public final CustomTextView tvOnlineTime;
	@NonNull
	public final CustomTextView tvTotalCancelledTrips;
	@NonNull
	public final CustomTextView tvTotalTrips;
	@NonNull
	public final View viewHolder;
	/**
	 * Every bit stays set until the constructor's invalidateAll leaves 2.
	 */
	private long mDirtyFlags = -1L;

	public ActivityEarningDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// One observed local field, id 0, which onFieldChange treats as the toolbar binding.
		super(bindingComponent, root, 1);
		final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
		this.included = (LayoutToolbarBinding) bindings[1];
		// Makes this binding the container of the toolbar binding, so the toolbar's rebind
		// requests go through this binding.
		setContainedBinding(this.included);
		this.linLeft = (LinearLayout) bindings[3];
		this.linRight = (LinearLayout) bindings[6];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the root's layout tag, so binding the same root again fails the tag check in
		// bind.
		this.mboundView0.setTag(null);
		this.recycler = (RecyclerView) bindings[8];
		this.tvOnlineTime = (CustomTextView) bindings[2];
		this.tvTotalCancelledTrips = (CustomTextView) bindings[7];
		this.tvTotalTrips = (CustomTextView) bindings[4];
		this.viewHolder = (View) bindings[5];
		setRootTag(root);
		invalidateAll();
	}

	@NonNull
	public static ActivityEarningDetailBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityEarningDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Throws for any view not tagged as this layout's root, and the message names the tag it
		// found.
		if (!"layout/activity_earning_detail_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityEarningDetailBinding(bindingComponent, view);
	}

	@NonNull
	public static ActivityEarningDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityEarningDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates a detached root with no parent, then goes through bind for the tag check and
		// construction.
		return bind(inflater.inflate(R.layout.activity_earning_detail, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityEarningDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityEarningDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ActivityEarningDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_earning_detail, root, attachToRoot, bindingComponent);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// The toolbar's pending bindings run after this binding's own flags are cleared.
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
		// A pending toolbar makes this binding report pending even when its own flags are zero.
		if (this.included.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 2 marks a full invalidation; a later toolbar change adds the 1 bit, giving 3.
			this.mDirtyFlags = 2L;
		}
		// Invalidated before requestRebind, so the scheduled pass rebinds the toolbar too.
		this.included.invalidateAll();
		requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The toolbar include gets the same lifecycle owner as this binding.
		this.included.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0 reaches onChangeIncluded; other ids return false.
		switch (localFieldId) {
			case 0:
				return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
		// field id 0 means every property of the included binding changed
		if (fieldId == 0) {
			synchronized (this) {
				// ORs in the 1 bit without clearing the 2 bit, so a pending full invalidation is
				// kept; returning true reports the change.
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
