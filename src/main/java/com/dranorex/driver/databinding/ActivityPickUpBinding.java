/*
 * Binds the activity_pick_up layout's views to typed fields and holds two child bindings for
 * layouts included inside the FrameLayout at slot 1: a map layout and a back-button toolbar. Calls
 * to invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings are passed on to
 * both children, so the tree is refreshed as a unit. The toolbar child is observed as local field
 * 0, and a change on its field id 0 sets bit 0 of mDirtyFlags. Bit 1 is the flag that
 * invalidateAll sets. Instances come from inflate or bind, which checks the root's layout tag.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPickUpBinding extends ViewDataBinding {

    /**
     * Fifteen slots, the same count passed to mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view at index 1 contains two included layouts whose bindings fill
        // slots 2 and 3. The names, slots and layout ids are matched by position.
        sIncludes.setIncludes(1,
                new String[]{"map_layout", "transparnt_toolbar_for_back"},
                new int[]{2, 3},
                new int[]{R.layout.map_layout, R.layout.transparnt_toolbar_for_back});
        // Plain views take indices 4 to 14, after the root, the FrameLayout and the two include
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivNavigation, 4);
        sViewsWithIds.put(R.id.tvTimeAway, 5);
        sViewsWithIds.put(R.id.ivUserImage, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvRatings, 8);
        sViewsWithIds.put(R.id.linPickup, 9);
        sViewsWithIds.put(R.id.iv_pickup, 10);
        sViewsWithIds.put(R.id.tvPickupAddress, 11);
        sViewsWithIds.put(R.id.ivDirectionPickup, 12);
        sViewsWithIds.put(R.id.btnStartTrip, 13);
        sViewsWithIds.put(R.id.btnCall, 14);
    }

    @NonNull
    public final CustomButton btnCall;
    @NonNull
    public final CustomButton btnStartTrip;
    @Nullable
    public final TransparntToolbarForBackBinding included;
    @NonNull
    public final ImageView ivDirectionPickup;
    @NonNull
    public final ImageView ivNavigation;
    @NonNull
    public final AppCompatImageView ivPickup;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final LinearLayout linPickup;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @Nullable
    private final MapLayoutBinding mboundView11;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvPickupAddress;
    @NonNull
    public final CustomTextView tvRatings;
    @NonNull
    public final CustomTextView tvTimeAway;
    private long mDirtyFlags = -1L;

    public ActivityPickUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields, and onFieldChange handles that one field as
        // index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnCall = (CustomButton) bindings[14];
        this.btnStartTrip = (CustomButton) bindings[13];
        this.included = (TransparntToolbarForBackBinding) bindings[3];
        // Registers this binding as the toolbar child's container. The child is then invalidated
        // and executed through the overrides below.
        setContainedBinding(this.included);
        this.ivDirectionPickup = (ImageView) bindings[12];
        this.ivNavigation = (ImageView) bindings[4];
        this.ivPickup = (AppCompatImageView) bindings[10];
        this.ivUserImage = (ImageView) bindings[6];
        this.linPickup = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (MapLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.tvName = (CustomTextView) bindings[7];
        this.tvPickupAddress = (CustomTextView) bindings[11];
        this.tvRatings = (CustomTextView) bindings[8];
        this.tvTimeAway = (CustomTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 sets only bit 1, leaving bit 0 for toolbar changes; either bit makes
            // hasPendingBindings true.
            mDirtyFlags = 2;
        }
        // Both children are marked dirty too, so the next pass refreshes the whole tree. These
        // calls require both includes to be present in the layout.
        mboundView11.invalidateAll();
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so all three bindings observe the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Index 0 is the toolbar binding, and any other index reports no change.
                return onChangeIncluded((TransparntToolbarForBackBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(TransparntToolbarForBackBinding Included, int fieldId) {
        // Field id 0 is treated as a change to the child as a whole. It sets bit 0 and returns
        // true so that a rebind is scheduled; any other field id returns false and leaves the
        // flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After this binding's flags are cleared, the children run their own pending bindings: the
        // map layout first, then the toolbar.
        executeBindingsOn(mboundView11);
        executeBindingsOn(included);
    }

    @NonNull
    public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPickUpBinding) DataBindingUtil.<ActivityPickUpBinding>inflate(inflater, R.layout.activity_pick_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so the caller must add getRoot() to a parent itself.
        return bind(inflater.inflate(R.layout.activity_pick_up, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPickUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_pick_up passes. Any other view, or a null tag, throws
        // before the constructor casts any slots.
        if (!"layout/activity_pick_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPickUpBinding(bindingComponent, view);
    }
}
