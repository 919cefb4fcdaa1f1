/*
 * Gives typed access to the three views of the navigation-choice bottom sheet: the root frame and
 * two option rows. A static id table assigns the two rows to slots 1 and 2 of a 3-entry array, the
 * root takes slot 0, and the constructor casts each slot into a field. Calls go from inflate or
 * bind to the constructor and then to invalidateAll, which schedules executeBindings. The only
 * mutable state is the dirty flag, guarded by synchronized (this).
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dranorex.driver.R;

public class LayoutBottomSheetNavigateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout bottomSheet;
    @NonNull
    public final LinearLayout tvGoogleMap;
    @NonNull
    public final LinearLayout tvWaze;
    /**
     * Starting at -1 marks the binding as pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tvGoogleMap, 1);
        sViewsWithIds.put(R.id.tvWaze, 2);
    }

    public LayoutBottomSheetNavigateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The array size 3 matches slot 0 for the root and the two id-mapped slots.
        Object[] objArr = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomSheet = (FrameLayout) objArr[0];
        // The root's layout tag was needed only for mapping and is cleared afterwards.
        this.bottomSheet.setTag(null);
        this.tvGoogleMap = (LinearLayout) objArr[1];
        this.tvWaze = (LinearLayout) objArr[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // There is one flag bit, which means a full refresh is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clears the flag under the lock. The layout has no expressions, so nothing is written to
        // the views.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared. Any id returns true, and the value is discarded.
        return true;
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only when attachToRoot is true.
        return (LayoutBottomSheetNavigateBinding) DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_navigate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_navigate, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetNavigateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view throws, and the
        // message includes the tag found.
        if ("layout/layout_bottom_sheet_navigate_0".equals(view.getTag())) {
            return new LayoutBottomSheetNavigateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
