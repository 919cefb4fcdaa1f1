/*
 * Turns the inflated pick-up bottom sheet into typed view fields and keeps one included ride
 * binding in step with it. The static tables tell mapBindings which array slot each id'd view and
 * the include land in. The constructor casts those slots into fields, registers the include as a
 * contained binding and schedules a first bind pass. Pending work is tracked as bits in
 * mDirtyFlags, which are read and written under the instance lock. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each also reach the include, so parent
 * and child rebind together.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;
import com.dranorex.driver.widgets.SwipeButton;

public class LayoutBottomSheetPickUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout bottomSheet;
    @NonNull
    public final CustomButton btnStartEndTrip;
    @NonNull
    public final SwipeButton btnStartEndTripSwipe;
    @NonNull
    public final ImageView ivArriving;
    @NonNull
    public final ImageView ivEnd;
    @NonNull
    public final ImageView ivStart;
    @Nullable
    public final LayoutOnRideBinding layoutOnRide;
    @NonNull
    private final FrameLayout layoutOnRideFrame;
    @NonNull
    public final CustomTextView tvPickupAddress;
    @NonNull
    public final CustomTextView tvTime;
    @NonNull
    public final View viewLineFirst;
    @NonNull
    public final View viewLineSecond;
    private long mDirtyFlags;

    static {
        // Twelve slots: 0 is the root sheet, 1 is the frame hosting the include, 2 is the included
        // binding, and 3 to 11 are the views keyed by id below. The constructor passes the same
        // count to mapBindings, so adding a view means raising both numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view in slot 1 hosts layout_on_ride, and its binding object is placed in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_on_ride"}, new int[]{2}, new int[]{R.layout.layout_on_ride});
        // Maps each view id to its slot. The constructor reads these slots back by index, so a
        // slot changed here must be changed there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewLineFirst, 3);
        sViewsWithIds.put(R.id.viewLineSecond, 4);
        sViewsWithIds.put(R.id.ivArriving, 5);
        sViewsWithIds.put(R.id.ivStart, 6);
        sViewsWithIds.put(R.id.ivEnd, 7);
        sViewsWithIds.put(R.id.tvPickupAddress, 8);
        sViewsWithIds.put(R.id.tvTime, 9);
        sViewsWithIds.put(R.id.btnStartEndTrip, 10);
        sViewsWithIds.put(R.id.btnStartEndTripSwipe, 11);
    }

    public LayoutBottomSheetPickUpBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observed local fields. The included binding is field 0, which is
        // why onFieldChange handles only case 0.
        super(bindingComponent, root, 1);
        // All bits set until invalidateAll below replaces them with the full-rebind bit.
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, LayoutBottomSheetPickUpBinding.sIncludes, LayoutBottomSheetPickUpBinding.sViewsWithIds);
        this.bottomSheet = (FrameLayout) bindings[0];
        // Views found through marker tags have that tag cleared once they are captured, so the
        // marker does not stay on the live view.
        this.bottomSheet.setTag((Object) null);
        this.btnStartEndTrip = (CustomButton) bindings[10];
        this.btnStartEndTripSwipe = (SwipeButton) bindings[11];
        this.ivArriving = (ImageView) bindings[5];
        this.ivEnd = (ImageView) bindings[7];
        this.ivStart = (ImageView) bindings[6];
        this.layoutOnRide = (LayoutOnRideBinding) bindings[2];
        // Ties the include to this binding so its rebind requests run through the parent.
        this.setContainedBinding(this.layoutOnRide);
        this.layoutOnRideFrame = (FrameLayout) bindings[1];
        this.layoutOnRideFrame.setTag((Object) null);
        this.tvPickupAddress = (CustomTextView) bindings[8];
        this.tvTime = (CustomTextView) bindings[9];
        this.viewLineFirst = (View) bindings[3];
        this.viewLineSecond = (View) bindings[4];
        // Associates this binding with its root view so DataBindingUtil can look it up from that
        // view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2, the full-rebind bit, then invalidates the include the
     * same way and requests a rebind. The write is locked because executeBindings clears the same
     * field under the same lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.layoutOnRide.invalidateAll();
        this.requestRebind();
    }

    /**
     * Checks this binding's own bits first and only then asks the include. For example, flags of
     * 0x1 left by an include change return true at the first check.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.layoutOnRide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id without storing anything or touching the dirty bits.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Passes the owner on to the include so both bindings observe against the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutOnRide.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included binding, is routed. Any other id returns false, which means
     * no rebind is needed.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeLayoutOnRide((LayoutOnRideBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Sets bit 0x1 and returns true only when the field id is 0. Any other field id leaves the
     * flags alone and returns false.
     */
    private boolean onChangeLayoutOnRide(final LayoutOnRideBinding binding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock, so a change arriving during the pass sets fresh bits for
     * the next one. It then runs the include's pending bindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.layoutOnRide);
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching it to root only
        // when attachToRoot is true. The cast holds because the layout id is this class's own.
        return (LayoutBottomSheetPickUpBinding) DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_pick_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then passes the
        // root through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_pick_up, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetPickUpBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A null or foreign tag fails equals and reaches
        // the throw, for example a view inflated from a different layout.
        if ("layout/layout_bottom_sheet_pick_up_0".equals(view.getTag())) {
            return new LayoutBottomSheetPickUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
