/*
 * Gives typed access to the bottom sheet address layout: its root LinearLayout, a RecyclerView and
 * an error CustomTextView. The static inflate and bind methods either inflate the layout or wrap
 * an existing root after checking its tag. The constructor maps the tree into a three-slot array
 * and copies the slots into the final fields. Binding state is one dirty bit in mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under the object's lock; nothing else is bound.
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

public class LayoutBottomSheetAddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the root at slot 0, so recycler lands at 1 and tvError at 2, which
        // matches the array length of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.tvError, 2);
    }
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CustomTextView tvError;
    /**
     * All bits are set at construction; the constructor's invalidateAll then reduces this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutBottomSheetAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomSheet = (LinearLayout) bindings[0];
        // Removes the binding tag from the root after mapping, and setRootTag then attaches this
        // binding to it.
        this.bottomSheet.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.tvError = (CustomTextView) bindings[2];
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
        synchronized (this) {
            // Returns true from construction until executeBindings has run once, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing inside the lock makes the check and the clearing one step, and
            // no view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Inflate and Bind Methods

    @NonNull
    public static LayoutBottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the caller's parent and attach choice, which
        // builds this binding for the inflated root.
        return (LayoutBottomSheetAddressBinding) DataBindingUtil.<LayoutBottomSheetAddressBinding>inflate(inflater, R.layout.layout_bottom_sheet_address,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_address, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects the root tag layout/layout_bottom_sheet_address_0; a mismatch or a null tag
        // throws a RuntimeException with the tag in its message.
        if (!"layout/layout_bottom_sheet_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomSheetAddressBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
