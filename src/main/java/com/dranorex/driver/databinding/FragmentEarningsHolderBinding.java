/*
 * Holds the views of the earnings host screen: the availability switch with the status text beside
 * it, the tab strip and the ViewPager for the earning pages. Linking the tabs to the pager,
 * listening to the switch and writing the status are left to callers, since no value is bound
 * here. The constructor maps five slots and casts them to the support widget types. It then starts
 * one rebind pass, which only clears the dirty flag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for fragment_earnings_holder: the online switch with its status text, and the tabs
 * with the pager of earning pages. No variables.
 */
public class FragmentEarningsHolderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SwitchCompat swAvailability;
    @NonNull
    public final TabLayout tabsWallet;
    @NonNull
    public final CustomTextView tvDriverStatus;
    @NonNull
    public final ViewPager vpWallet;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Stays nonzero from creation until the first executeBindings, and again after each
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentEarningsHolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, with the status text first at 1 and the pager last at 4, matching the order
        // of the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.swAvailability = (SwitchCompat) bindings[2];
        this.tabsWallet = (TabLayout) bindings[3];
        this.tvDriverStatus = (CustomTextView) bindings[1];
        this.vpWallet = (ViewPager) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, so the bind check will refuse this view from now on.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so that DataBindingUtil.getBinding can find it from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag counts, because there are no included bindings to ask.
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
        // Nothing is observed, so every field change is reported as needing no rebind.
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
        sViewsWithIds.put(R.id.tvDriverStatus, 1);
        sViewsWithIds.put(R.id.swAvailability, 2);
        sViewsWithIds.put(R.id.tabsWallet, 3);
        // A change to an index here needs the matching cast in the constructor changed too, since
        // the two are paired only by number.
        sViewsWithIds.put(R.id.vpWallet, 4);
    }

    @NonNull
    public static FragmentEarningsHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningsHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, the parent only supplies layout params and the view is not
        // added to it.
        return DataBindingUtil.<FragmentEarningsHolderBinding>inflate(inflater, R.layout.fragment_earnings_holder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEarningsHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningsHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_earnings_holder, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEarningsHolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEarningsHolderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view is an untouched root of fragment_earnings_holder.
        if (!"layout/fragment_earnings_holder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEarningsHolderBinding(bindingComponent, view);
    }
}
