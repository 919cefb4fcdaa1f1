/*
 * Wraps the activity_collect_cash layout so callers get typed handles to its text views and button
 * without looking up ids themselves. The static inflate and bind entry points both end in the
 * constructor, which finds every view in one mapBindings pass and keeps it in a final field. The
 * layout binds no variables, so the dirty flag only records that a rebind was asked for.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityCollectCashBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Gives each view id its slot in the array that mapBindings fills; slots 1 to 5 are used
		// here and slot 0 is left for the root view.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.tvTripFare, 1);
		sViewsWithIds.put(R.id.tvFee, 2);
		sViewsWithIds.put(R.id.tvServiceTax, 3);
		sViewsWithIds.put(R.id.tvTotal, 4);
		sViewsWithIds.put(R.id.btnCollect, 5);
	}

	@NonNull
	public final CustomButton btnCollect;
	@NonNull
	private final LinearLayout mboundView0;
	@NonNull
	public final CustomTextView tvFee;
	@NonNull
	public final CustomTextView tvServiceTax;
	@NonNull
	public final CustomTextView tvTotal;
	@NonNull
	public final CustomTextView tvTripFare;
	/**
	 * Starts with every bit set; the constructor's invalidateAll then narrows it to 1, the one bit
	 * this class uses to mean a rebind is due.
	 */
	private long mDirtyFlags = -1L;

	public ActivityCollectCashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 0 is the number of observed local fields, which is why onFieldChange never reacts to
		// anything.
		super(bindingComponent, root, 0);
		// The 6 is the array length: the root at slot 0 plus the five ids from sViewsWithIds.
		final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.btnCollect = (CustomButton) bindings[5];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the layout marker tag from the root, so handing this same root to bind a second
		// time fails the tag check.
		this.mboundView0.setTag(null);
		this.tvFee = (CustomTextView) bindings[2];
		this.tvServiceTax = (CustomTextView) bindings[3];
		this.tvTotal = (CustomTextView) bindings[4];
		this.tvTripFare = (CustomTextView) bindings[1];
		// Stores this binding on the root view so it can later be found from that view.
		setRootTag(root);
		invalidateAll();
	}

	@NonNull
	public static ActivityCollectCashBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityCollectCashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root inflated from this layout carries this tag; any other view, or one already
		// bound, throws with the tag it really had, e.g. "view tag isn't correct on view:null".
		if (!"layout/activity_collect_cash_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCollectCashBinding(bindingComponent, view);
	}

	@NonNull
	public static ActivityCollectCashBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityCollectCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflating with no parent and attachToRoot false returns a detached root whose layout
		// parameters are not applied until a caller adds it to a parent.
		return bind(inflater.inflate(R.layout.activity_collect_cash, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityCollectCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityCollectCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return (ActivityCollectCashBinding) DataBindingUtil.inflate(inflater, R.layout.activity_collect_cash, root, attachToRoot, bindingComponent);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Reading and clearing the flags under the lock means an invalidateAll that arrives during
		// a rebind sets them again and is not lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		// End of executeBindings().
	}

	@Override
	public boolean hasPendingBindings() {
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
			// The flag is set before requestRebind, so hasPendingBindings reports work until the
			// scheduled executeBindings clears it.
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
