/*
 * Gives typed access to the fragment_home layout's status text, availability switch, add-ride
 * image and current-location button, and to two nested bindings: a map include and a bottom-sheet
 * include. It declares no variables of its own. Each nested binding is an observed local field
 * with its own dirty bit in mDirtyFlags, and a separate bit marks a full invalidation.
 * Invalidation, pending checks, rebinding and the lifecycle owner go to the map binding first and
 * then the bottom sheet. bind accepts only a root tagged for this layout.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 8 slots, 0 to 7. Slot 1 holds the map_layout include, bound into slot 2, and the root
        // slot 0 holds layout_bottom_sheet_home, bound into slot 3. The views with ids take slots
        // 4 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"map_layout"}, new int[] {2}, new int[] {R.layout.map_layout});
        sIncludes.setIncludes(0, new String[] {"layout_bottom_sheet_home"}, new int[] {3}, new int[] {R.layout.layout_bottom_sheet_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDriverStatus, 4);
        sViewsWithIds.put(R.id.sw_availability, 5);
        sViewsWithIds.put(R.id.ivAddManualRide, 6);
        sViewsWithIds.put(R.id.ivCurrentLoc, 7);
    }

    @Nullable
    public final LayoutBottomSheetHomeBinding includedBottomSheet;
    @NonNull
    public final ImageView ivAddManualRide;
    @NonNull
    public final FloatingActionButton ivCurrentLoc;
    @Nullable
    public final MapLayoutBinding maplayout;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final SwitchCompat swAvailability;
    @NonNull
    public final CustomTextView tvDriverStatus;
    private long mDirtyFlags;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the bottom sheet and 1 is the map, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        mDirtyFlags = -1L;
        // Fills 8 slots from the tree; slots 2 and 3 receive binding objects rather than views,
        // hence the casts to MapLayoutBinding and LayoutBottomSheetHomeBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        includedBottomSheet = (LayoutBottomSheetHomeBinding) bindings[3];
        this.setContainedBinding(this.includedBottomSheet);
        ivAddManualRide = (ImageView) bindings[6];
        ivCurrentLoc = (FloatingActionButton) bindings[7];
        maplayout = (MapLayoutBinding) bindings[2];
        this.setContainedBinding(this.maplayout);
        mboundView0 = (CoordinatorLayout) bindings[0];
        // The root and frame container were found by tag; the tags are cleared once mapped.
        mboundView0.setTag(null);
        mboundView1 = (FrameLayout) bindings[1];
        mboundView1.setTag(null);
        swAvailability = (SwitchCompat) bindings[5];
        tvDriverStatus = (CustomTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x4 and drops any pending 0x1 or 0x2, since both nested bindings are
            // invalidated next: 0x6 becomes 0x4.
            mDirtyFlags = 0x4L;
        }
        maplayout.invalidateAll();
        includedBottomSheet.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as any of the three sources has pending work: own flags first, then
        // the map, then the bottom sheet.
        if (maplayout.hasPendingBindings()) {
            return true;
        }
        if (includedBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared; every id is accepted and true is returned without using the
     * value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both nested bindings receive the same owner so they observe under the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        maplayout.setLifecycleOwner(lifecycleOwner);
        includedBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBottomSheet((LayoutBottomSheetHomeBinding) object, fieldId);
            case 1 :
                return onChangeMaplayout((MapLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedBottomSheet(LayoutBottomSheetHomeBinding IncludedBottomSheet, int fieldId) {
        // fieldId 0 from the bottom sheet sets bit 0x1, so flags 0x4 become 0x5; other field ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMaplayout(MapLayoutBinding Maplayout, int fieldId) {
        // fieldId 0 from the map sets bit 0x2. After a bottom-sheet change too, flags read 0x3;
        // other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and zeroes the flags in one locked step; a snapshot such as 0x6 is not consulted
     * further. Both nested bindings are rebound on every pass, map first.
     */
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(maplayout);
        executeBindingsOn(includedBottomSheet);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeBinding)DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then calls bind so the tag check runs.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the root lacks this exact tag,
        // including when it has none.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): includedBottomSheet
        flag 1 (0x2L): maplayout
        flag 2 (0x4L): null
    flag mapping end*/
}
