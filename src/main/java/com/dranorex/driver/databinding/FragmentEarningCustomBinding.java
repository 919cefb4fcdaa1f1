/*
 * Finds the views of the custom-range earnings screen once: the date selector row with its start
 * and end dates, four total fields and the RecyclerView for the list. Callers set the text and the
 * list adapter themselves; nothing here reads or writes their content. The constructor maps nine
 * slots from the static id table and requests one pass. That pass, executeBindings, only clears
 * the dirty flag, after which hasPendingBindings returns false. Every inflate overload ends either
 * in DataBindingUtil.inflate or in bind, which checks the root's tag before building the binding.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for fragment_earning_custom: the date range selector, the totals of the range and the
 * list of days. No variables.
 */
public class FragmentEarningCustomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout linDateSelector;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CustomTextView tvCash;
    @NonNull
    public final CustomTextView tvCredit;
    @NonNull
    public final CustomTextView tvEndDate;
    @NonNull
    public final CustomTextView tvStartDate;
    @NonNull
    public final CustomTextView tvTotal;
    @NonNull
    public final CustomTextView tvTotalTrips;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero means pending; after initialization it is read and written only inside synchronized
     * (this).
     */
    private long mDirtyFlags = -1L;

    public FragmentEarningCustomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight table ids at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.linDateSelector = (LinearLayout) bindings[1];
        // recycler is slot 8, the last entry of the table, even though its field is declared
        // second.
        this.recycler = (RecyclerView) bindings[8];
        this.tvCash = (CustomTextView) bindings[6];
        this.tvCredit = (CustomTextView) bindings[7];
        this.tvEndDate = (CustomTextView) bindings[3];
        this.tvStartDate = (CustomTextView) bindings[2];
        this.tvTotal = (CustomTextView) bindings[4];
        this.tvTotalTrips = (CustomTextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag now that the root has been found, so a second bind on this
        // view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit; setting it and then calling requestRebind makes the next
            // pass due.
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, with zero passed to super, so no field change can
        // require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from values; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The row gets a slot of its own as well as the two dates inside the selector, so callers
        // can reach the row and each date separately.
        sViewsWithIds.put(R.id.linDateSelector, 1);
        sViewsWithIds.put(R.id.tvStartDate, 2);
        sViewsWithIds.put(R.id.tvEndDate, 3);
        sViewsWithIds.put(R.id.tvTotal, 4);
        sViewsWithIds.put(R.id.tvTotalTrips, 5);
        sViewsWithIds.put(R.id.tvCash, 6);
        sViewsWithIds.put(R.id.tvCredit, 7);
        sViewsWithIds.put(R.id.recycler, 8);
    }

    @NonNull
    public static FragmentEarningCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentEarningCustomBinding>inflate(inflater, R.layout.fragment_earning_custom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEarningCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then validates the root through bind.
        return bind(inflater.inflate(R.layout.fragment_earning_custom, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEarningCustomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningCustomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root tag of fragment_earning_custom is accepted; any other tag, or null,
        // throws.
        if (!"layout/fragment_earning_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEarningCustomBinding(bindingComponent, view);
    }
}
