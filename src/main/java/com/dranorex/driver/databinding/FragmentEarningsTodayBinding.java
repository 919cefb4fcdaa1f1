/*
 * Gives typed access to the views of the fragment_earnings_today layout and to one nested binding
 * for its received-payment include, with no bound variables of its own. The static tables tell
 * mapBindings which array slot each id-bearing view and the include land in, and the constructor
 * casts each slot to its field. mDirtyFlags records pending work. Invalidation, pending checks,
 * rebinding and the lifecycle owner are each passed on to the nested binding, so both refresh
 * together. Instances come from the static inflate and bind methods, and bind accepts only a root
 * carrying this layout's tag.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentEarningsTodayBinding extends ViewDataBinding {

    /**
     * Container slot 1 holds one include, layout_earnings_received_payment, whose binding lands in
     * slot 2. The size 19 is the total slot count, slots 0 to 18, and must match the count given
     * to mapBindings in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 3 to 18. The root and the container in slots 0 and 1 are
     * found by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[] {"layout_earnings_received_payment"}, new int[] {2}, new int[] {R.layout.layout_earnings_received_payment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTotal, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.linLeft, 5);
        sViewsWithIds.put(R.id.tvOnlineTime, 6);
        sViewsWithIds.put(R.id.linMiddle, 7);
        sViewsWithIds.put(R.id.tvTotalCashCollected, 8);
        sViewsWithIds.put(R.id.linRight, 9);
        sViewsWithIds.put(R.id.tvTotalTrips, 10);
        sViewsWithIds.put(R.id.tvTripFare, 11);
        sViewsWithIds.put(R.id.tvServiceTax, 12);
        sViewsWithIds.put(R.id.relSurge, 13);
        sViewsWithIds.put(R.id.tvSurge, 14);
        sViewsWithIds.put(R.id.tvTax, 15);
        sViewsWithIds.put(R.id.tvTollFare, 16);
        sViewsWithIds.put(R.id.tvDiscount, 17);
        sViewsWithIds.put(R.id.tvTotalFare, 18);
    }

    /**
     * Filled from slot 2. The forwarding methods below call it directly, so the layout is expected
     * to contain the include.
     */
    @Nullable
    public final LayoutEarningsReceivedPaymentBinding includedReceivedPayment;
    @NonNull
    public final LinearLayout linLeft;
    @NonNull
    public final LinearLayout linMiddle;
    @NonNull
    public final LinearLayout linRight;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final LinearLayout relSurge;
    @NonNull
    public final CustomTextView tvDate;
    @NonNull
    public final CustomTextView tvDiscount;
    @NonNull
    public final CustomTextView tvOnlineTime;
    @NonNull
    public final CustomTextView tvServiceTax;
    @NonNull
    public final CustomTextView tvSurge;
    @NonNull
    public final CustomTextView tvTax;
    @NonNull
    public final CustomTextView tvTollFare;
    @NonNull
    public final CustomTextView tvTotal;
    @NonNull
    public final CustomTextView tvTotalCashCollected;
    @NonNull
    public final CustomTextView tvTotalFare;
    @NonNull
    public final CustomTextView tvTotalTrips;
    @NonNull
    public final CustomTextView tvTripFare;
    /**
     * Bit 0x1 is set when the nested binding reports a change, and bit 0x2 by invalidateAll; zero
     * means nothing is pending. Outside the constructor it is read and written under a lock on
     * this.
     */
    private long mDirtyFlags;

    public FragmentEarningsTodayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the include is local field 0, matching case
        // 0 in onFieldChange.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Fills a 19-entry array by slot from the inflated tree. Slot 2 holds the nested binding
        // object rather than a view, hence the cast to LayoutEarningsReceivedPaymentBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        includedReceivedPayment = (LayoutEarningsReceivedPaymentBinding) bindings[2];
        this.setContainedBinding(this.includedReceivedPayment);
        linLeft = (LinearLayout) bindings[5];
        linMiddle = (LinearLayout) bindings[7];
        linRight = (LinearLayout) bindings[9];
        mboundView0 = (LinearLayout) bindings[0];
        // The tags that let mapBindings find the root and the container are cleared once they are
        // mapped.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        relSurge = (LinearLayout) bindings[13];
        tvDate = (CustomTextView) bindings[4];
        tvDiscount = (CustomTextView) bindings[17];
        tvOnlineTime = (CustomTextView) bindings[6];
        tvServiceTax = (CustomTextView) bindings[12];
        tvSurge = (CustomTextView) bindings[14];
        tvTax = (CustomTextView) bindings[15];
        tvTollFare = (CustomTextView) bindings[16];
        tvTotal = (CustomTextView) bindings[3];
        tvTotalCashCollected = (CustomTextView) bindings[8];
        tvTotalFare = (CustomTextView) bindings[18];
        tvTotalTrips = (CustomTextView) bindings[10];
        tvTripFare = (CustomTextView) bindings[11];
        setRootTag(root);
        // Narrows the all-ones start value to 0x2 and schedules the first bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so a pending 0x1 from the include gives way to a full
            // rebind: 0x3 becomes 0x2.
            mDirtyFlags = 0x2L;
        }
        includedReceivedPayment.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding's flags are nonzero or the nested binding has pending work; the
     * nested check runs after the lock is released.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedReceivedPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so every id is accepted, the value is ignored, and true is
     * returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedReceivedPayment.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedReceivedPayment((LayoutEarningsReceivedPaymentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedReceivedPayment(LayoutEarningsReceivedPaymentBinding IncludedReceivedPayment, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to request a rebind, turning 0x2 into 0x3;
        // any other field id counts as no change.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags in one locked step, so a change arriving mid-bind sets fresh bits
     * for the next pass. The snapshot is not read further, because the only work is rebinding the
     * include.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedReceivedPayment);
    }
    @NonNull
    public static FragmentEarningsTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentEarningsTodayBinding)DataBindingUtil.<FragmentEarningsTodayBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_earnings_today, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEarningsTodayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then lets bind check the root's tag.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_earnings_today, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEarningsTodayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsTodayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException naming the tag that was found.
        if (!"layout/fragment_earnings_today_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEarningsTodayBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includedReceivedPayment
        flag 1 (0x2L): null
    flag mapping end*/
}
