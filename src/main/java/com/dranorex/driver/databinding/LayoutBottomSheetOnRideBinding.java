/*
 * Gives typed access to the views of the bottom sheet shown during a ride: the user row, the
 * distance bar and labels, the route markers and lines, the drop-off row and the complete button.
 * A static id table assigns the fourteen id-carrying views to slots 1 to 14 of a 15-entry array,
 * the root takes slot 0, and the constructor casts each slot into a public field. Calls go from
 * inflate or bind to the constructor and then to invalidateAll, which schedules executeBindings.
 * The only mutable state is the dirty flag, guarded by synchronized (this).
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutBottomSheetOnRideBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout bottomSheet;
    @NonNull
    public final CustomButton btnCompleteTrip;
    @NonNull
    public final ImageView ivArriving;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final LinearLayout linDropOff;
    @NonNull
    public final ProgressBar progressBarForDistance;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvKm;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvTime;
    @NonNull
    public final CustomTextView tvTotalDistance;
    @NonNull
    public final View viewLineFirst;
    @NonNull
    public final View viewLineSecond;
    /**
     * Starting at -1 marks the binding as pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tvTotalDistance, 1);
        sViewsWithIds.put(R.id.ivUserImage, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.progressBarForDistance, 4);
        sViewsWithIds.put(R.id.tvKm, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.viewLineFirst, 7);
        sViewsWithIds.put(R.id.viewLineSecond, 8);
        sViewsWithIds.put(R.id.ivArriving, 9);
        sViewsWithIds.put(R.id.ivStart, 10);
        sViewsWithIds.put(R.id.ivEnd, 11);
        sViewsWithIds.put(R.id.linDropOff, 12);
        sViewsWithIds.put(R.id.tvDropOffLocation, 13);
        sViewsWithIds.put(R.id.btnCompleteTrip, 14);
    }

    public LayoutBottomSheetOnRideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The array size 15 covers the root in slot 0 plus slots 1 to 14 from the id table. A slot
        // whose id is absent from the inflated layout would stay null, and the cast would store
        // null.
        Object[] objArr = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomSheet = (FrameLayout) objArr[0];
        // The root's layout tag served only for mapping and is cleared so that other code can use
        // the view tag.
        this.bottomSheet.setTag(null);
        this.btnCompleteTrip = (CustomButton) objArr[14];
        this.ivArriving = (ImageView) objArr[9];
        this.ivEnd = (ImageView) objArr[11];
        this.ivStart = (ImageView) objArr[10];
        this.ivUserImage = (ImageView) objArr[2];
        this.linDropOff = (LinearLayout) objArr[12];
        this.progressBarForDistance = (ProgressBar) objArr[4];
        this.tvDropOffLocation = (CustomTextView) objArr[13];
        this.tvKm = (CustomTextView) objArr[5];
        this.tvName = (CustomTextView) objArr[3];
        this.tvTime = (CustomTextView) objArr[6];
        this.tvTotalDistance = (CustomTextView) objArr[1];
        // These two are plain View instances, so no widget-specific cast is made.
        this.viewLineFirst = (View) objArr[7];
        this.viewLineSecond = (View) objArr[8];
        // Stores this binding on the root so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // There is one flag bit, meaning a full refresh is pending; requestRebind then
            // schedules executeBindings.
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
        // Clears the flag under the lock. With no expressions in the layout, no view is written,
        // and callers fill these views directly.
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
    public static LayoutBottomSheetOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // created for this layout.
        return (LayoutBottomSheetOnRideBinding) DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_on_ride, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetOnRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against one,
        // then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_on_ride, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetOnRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetOnRideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view throws, and the
        // message includes the tag found.
        if ("layout/layout_bottom_sheet_on_ride_0".equals(view.getTag())) {
            return new LayoutBottomSheetOnRideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
