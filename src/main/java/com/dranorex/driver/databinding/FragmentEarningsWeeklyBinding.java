/*
 * Gives typed access to the views of the fragment_earnings_weekly layout, among them a week
 * spinner, previous and next arrows, a bar chart and the earnings breakdown texts, plus one nested
 * binding for the received-payment include. It binds no variables itself. The static tables tell
 * mapBindings which array slot each id-bearing view and the include occupy, and the constructor
 * casts each slot to its field. mDirtyFlags tracks pending work. Invalidation, pending checks,
 * rebinding and the lifecycle owner are forwarded to the nested binding so the two stay in step.
 * Instances come from the static inflate and bind methods, and bind accepts only a root tagged for
 * this layout.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.dranorex.driver.R;

public class FragmentEarningsWeeklyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 24 slots, 0 to 23. Container slot 1 holds the single include
        // layout_earnings_received_payment, whose binding goes to slot 2. The count must match the
        // one passed to mapBindings, and it must grow if a view with an id is added.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, new String[] {"layout_earnings_received_payment"}, new int[] {2}, new int[] {R.layout.layout_earnings_received_payment});
        // Each view id maps to one slot from 3 to 23. The root and the container in slots 0 and 1
        // are located by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinnerWeeks, 3);
        sViewsWithIds.put(R.id.ivWeekPrev, 4);
        sViewsWithIds.put(R.id.tvWeek, 5);
        sViewsWithIds.put(R.id.ivWeekNext, 6);
        sViewsWithIds.put(R.id.barChart, 7);
        sViewsWithIds.put(R.id.tvTotal, 8);
        sViewsWithIds.put(R.id.tvName, 9);
        sViewsWithIds.put(R.id.linLeft, 10);
        sViewsWithIds.put(R.id.tvOnlineTime, 11);
        sViewsWithIds.put(R.id.linMiddle, 12);
        sViewsWithIds.put(R.id.tvTotalCashCollected, 13);
        sViewsWithIds.put(R.id.linRight, 14);
        sViewsWithIds.put(R.id.tvTotalTrips, 15);
        sViewsWithIds.put(R.id.tvTripFare, 16);
        sViewsWithIds.put(R.id.tvServiceTax, 17);
        sViewsWithIds.put(R.id.relSurge, 18);
        sViewsWithIds.put(R.id.tvSurge, 19);
        sViewsWithIds.put(R.id.tvTax, 20);
        sViewsWithIds.put(R.id.tvTollFare, 21);
        sViewsWithIds.put(R.id.tvDiscount, 22);
        sViewsWithIds.put(R.id.tvTotalFare, 23);
    }

    @NonNull
    public final BarChart barChart;
    /**
     * Taken from slot 2 and called without a null check by every forwarding method, so the layout
     * must keep this include.
     */
    @Nullable
    public final LayoutEarningsReceivedPaymentBinding includedReceivedPayment;
    @NonNull
    public final ImageView ivWeekNext;
    @NonNull
    public final ImageView ivWeekPrev;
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
    public final AppCompatSpinner spinnerWeeks;
    @NonNull
    public final CustomTextView tvDiscount;
    @NonNull
    public final CustomTextView tvName;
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
    @NonNull
    public final CustomTextView tvWeek;
    /**
     * Bit 0x1 marks a change reported by the nested binding, and bit 0x2 a full invalidation.
     * Outside the constructor it is accessed only under a lock on this.
     */
    private long mDirtyFlags;

    public FragmentEarningsWeeklyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the include, numbered 0, which is the only case onFieldChange
        // handles.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Returns the 24 slots filled from the inflated tree. Slot numbers, not the order of the
        // assignments below, tie each field to its view: tvWeek is assigned last but comes from
        // slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        barChart = (BarChart) bindings[7];
        includedReceivedPayment = (LayoutEarningsReceivedPaymentBinding) bindings[2];
        // Registers the nested binding as a child of this one; the field must already be assigned.
        this.setContainedBinding(this.includedReceivedPayment);
        ivWeekNext = (ImageView) bindings[6];
        ivWeekPrev = (ImageView) bindings[4];
        linLeft = (LinearLayout) bindings[10];
        linMiddle = (LinearLayout) bindings[12];
        linRight = (LinearLayout) bindings[14];
        mboundView0 = (LinearLayout) bindings[0];
        // The root and container tags served only to let mapBindings find them, and are cleared
        // afterwards.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        relSurge = (LinearLayout) bindings[18];
        spinnerWeeks = (AppCompatSpinner) bindings[3];
        tvDiscount = (CustomTextView) bindings[22];
        tvName = (CustomTextView) bindings[9];
        tvOnlineTime = (CustomTextView) bindings[11];
        tvServiceTax = (CustomTextView) bindings[17];
        tvSurge = (CustomTextView) bindings[19];
        tvTax = (CustomTextView) bindings[20];
        tvTollFare = (CustomTextView) bindings[21];
        tvTotal = (CustomTextView) bindings[8];
        tvTotalCashCollected = (CustomTextView) bindings[13];
        tvTotalFare = (CustomTextView) bindings[23];
        tvTotalTrips = (CustomTextView) bindings[15];
        tvTripFare = (CustomTextView) bindings[16];
        tvWeek = (CustomTextView) bindings[5];
        setRootTag(root);
        // Replaces the -1 start value with 0x2 and requests the first bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR discards a pending 0x1, since a full rebind covers the
            // include anyway: 0x3 becomes 0x2.
            mDirtyFlags = 0x2L;
        }
        // Without this the nested views would keep stale values after a full invalidation.
        includedReceivedPayment.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's flags under the lock first and returns at once if they are nonzero;
     * only then does it ask the nested binding.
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
     * With no declared variables, any id is accepted, the value is dropped, and the result is
     * true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner, including null, down to the nested binding.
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
        // fieldId 0 sets bit 0x1 and returns true, so a rebind is scheduled: flags 0x0 become 0x1.
        // Other field ids return false and leave the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so changes made during binding raise new bits
     * for a later pass. No own expressions read the snapshot; the nested binding is rebound each
     * time this runs.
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
    public static FragmentEarningsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentEarningsWeeklyBinding)DataBindingUtil.<FragmentEarningsWeeklyBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_earnings_weekly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEarningsWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_earnings_weekly, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentEarningsWeeklyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarningsWeeklyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without exactly this tag, including a null tag, makes bind throw a
        // RuntimeException that reports the tag found.
        if (!"layout/fragment_earnings_weekly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEarningsWeeklyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includedReceivedPayment
        flag 1 (0x2L): null
    flag mapping end*/
}
