/*
 * Holds typed references to the date picker bottom sheet: its RelativeLayout root slideView, a
 * close ImageView, start and end date texts, a TabLayout with a ViewPager, a CalendarView and an
 * okay CustomButton. Instances come from the static inflate methods, or from bind on a view tagged
 * for this layout. The constructor maps the view tree into an eight-slot array once and assigns
 * each field from its slot. One dirty bit is tracked: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without writing to any view.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutBottomSheetDatePickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are fixed here by view id, and slot 0 is the root, so mapBindings needs an
        // array of 8. Changing a slot number means changing the matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvStartDate, 2);
        sViewsWithIds.put(R.id.tvEndDate, 3);
        sViewsWithIds.put(R.id.tabDatePicker, 4);
        sViewsWithIds.put(R.id.viewPagerDatePicker, 5);
        sViewsWithIds.put(R.id.calendarView, 6);
        sViewsWithIds.put(R.id.btnOkay, 7);
    }
    @NonNull
    public final CustomButton btnOkay;
    @NonNull
    public final CalendarView calendarView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout slideView;
    @NonNull
    public final TabLayout tabDatePicker;
    @NonNull
    public final CustomTextView tvEndDate;
    @NonNull
    public final CustomTextView tvStartDate;
    @NonNull
    public final ViewPager viewPagerDatePicker;
    private long mDirtyFlags = -1L;

    public LayoutBottomSheetDatePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fields are assigned in name order, not slot order. Each cast index must match the number
        // that id got in the static block; for example, btnOkay reads slot 7 because R.id.btnOkay
        // was put with 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnOkay = (CustomButton) bindings[7];
        this.calendarView = (CalendarView) bindings[6];
        this.ivClose = (ImageView) bindings[1];
        this.slideView = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared after mapping, and setRootTag below records this
        // binding on the root.
        this.slideView.setTag(null);
        this.tabDatePicker = (TabLayout) bindings[4];
        this.tvEndDate = (CustomTextView) bindings[3];
        this.tvStartDate = (CustomTextView) bindings[2];
        this.viewPagerDatePicker = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1, the only flag this layout defines, so a full pass is pending.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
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
        // Ignores the id and the value and reports success for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observable fields, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed together under the lock. After this,
            // hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Inflate and Bind Methods

    @NonNull
    public static LayoutBottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. root may be null, and attachToRoot decides
        // whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutBottomSheetDatePickerBinding) DataBindingUtil.<LayoutBottomSheetDatePickerBinding>inflate(inflater, R.layout.layout_bottom_sheet_date_picker,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then wraps the result with bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_date_picker, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetDatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetDatePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/layout_bottom_sheet_date_picker_0 is accepted; anything else,
        // null included, throws a RuntimeException quoting the tag found.
        if (!"layout/layout_bottom_sheet_date_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomSheetDatePickerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
