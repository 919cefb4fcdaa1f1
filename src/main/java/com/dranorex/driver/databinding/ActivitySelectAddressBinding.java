/*
 * Binds the activity_select_address layout: a root LinearLayout with a toolbar include, an inner
 * LinearLayout, and a CoordinatorLayout holding a bottom-sheet include. It also holds a card with
 * source and destination EditTexts, a ProgressBar and a done button. It owns two child bindings,
 * included and includedBottomSheet, and forwards invalidation, pending checks, lifecycle owner and
 * execution to each. The dirty bits are split three ways: 0x1 and 0x2 record a change a child
 * reports through onFieldChange, and 0x4 records a full invalidation of this binding.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranorex.driver.R;

public class ActivitySelectAddressBinding extends ViewDataBinding  {

    /**
     * Sized to 11 slots to match the count given to mapBindings. Each setIncludes call below names
     * the parent slot holding an include and the slot its child binding fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The CoordinatorLayout in slot 2 holds the bottom-sheet include, whose binding lands in
        // slot 5 and becomes includedBottomSheet.
        sIncludes.setIncludes(2, 
            new String[] {"layout_bottom_sheet_address"},
            new int[] {5},
            new int[] {com.dranorex.driver.R.layout.layout_bottom_sheet_address});
        // The root in slot 0 holds the toolbar include, bound into slot 4 as included.
        sIncludes.setIncludes(0, 
            new String[] {"transparnt_toolbar_for_back"},
            new int[] {4},
            new int[] {com.dranorex.driver.R.layout.transparnt_toolbar_for_back});
        sViewsWithIds = new android.util.SparseIntArray();
        // This id has no setIncludes entry, so slot 3 receives a plain View rather than a child
        // binding.
        sViewsWithIds.put(R.id.included_address_bar, 3);
        sViewsWithIds.put(R.id.cardWhereTo, 6);
        sViewsWithIds.put(R.id.etSourceLocation, 7);
        sViewsWithIds.put(R.id.etDestinationLocation, 8);
        sViewsWithIds.put(R.id.pbProgress, 9);
        sViewsWithIds.put(R.id.btnDone, 10);
    }
    // views
    @NonNull
    public final com.common.widget.CustomButton btnDone;
    @NonNull
    public final android.support.v7.widget.CardView cardWhereTo;
    @NonNull
    public final android.widget.EditText etDestinationLocation;
    @NonNull
    public final android.widget.EditText etSourceLocation;
    /**
     * Child binding for the toolbar include, with local field id 0 in onFieldChange.
     */
    @Nullable
    public final com.dranorex.driver.databinding.TransparntToolbarForBackBinding included;
    @Nullable
    public final android.view.View includedAddressBar;
    /**
     * Child binding for the bottom-sheet include, with local field id 1 in onFieldChange.
     */
    @Nullable
    public final com.dranorex.driver.databinding.LayoutBottomSheetAddressBinding includedBottomSheet;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView2;
    @NonNull
    public final android.widget.ProgressBar pbProgress;

    /**
     * -1 sets all three bits, so a rebind is pending from the start.
     */
    private long mDirtyFlags = -1;
    public ActivitySelectAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local field ids 0 and 1 for the two child bindings that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnDone = (com.common.widget.CustomButton) bindings[10];
        this.cardWhereTo = (android.support.v7.widget.CardView) bindings[6];
        this.etDestinationLocation = (android.widget.EditText) bindings[8];
        this.etSourceLocation = (android.widget.EditText) bindings[7];
        this.included = (com.dranorex.driver.databinding.TransparntToolbarForBackBinding) bindings[4];
        // Registers the toolbar binding as contained by this one, so its rebind requests are
        // passed up to this binding.
        setContainedBinding(this.included);
        this.includedAddressBar = (android.view.View) bindings[3];
        this.includedBottomSheet = (com.dranorex.driver.databinding.LayoutBottomSheetAddressBinding) bindings[5];
        setContainedBinding(this.includedBottomSheet);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.design.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pbProgress = (android.widget.ProgressBar) bindings[9];
        setRootTag(root);
        // Must stay after the child fields are assigned, since invalidateAll calls invalidateAll
        // on both included and includedBottomSheet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        included.invalidateAll();
        includedBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        if (includedBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
        includedBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncluded((com.dranorex.driver.databinding.TransparntToolbarForBackBinding) object, fieldId);
            case 1 :
                return onChangeIncludedBottomSheet((com.dranorex.driver.databinding.LayoutBottomSheetAddressBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 is ignored and returns false. For 0, bit 0x1 is set under the lock
     * and true is returned to ask for a rebind.
     */
    private boolean onChangeIncluded(com.dranorex.driver.databinding.TransparntToolbarForBackBinding Included, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as onChangeIncluded, but fieldId 0 sets bit 0x2 for the bottom sheet.
     */
    private boolean onChangeIncludedBottomSheet(com.dranorex.driver.databinding.LayoutBottomSheetAddressBinding IncludedBottomSheet, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(included);
        executeBindingsOn(includedBottomSheet);
    }

    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySelectAddressBinding>inflate(inflater, com.dranorex.driver.R.layout.activity_select_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attachment, then relies on bind to check the root tag before
        // building the binding.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.activity_select_address, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySelectAddressBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectAddressBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_select_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectAddressBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): includedBottomSheet
        flag 2 (0x4L): null
    flag mapping end*/
}
