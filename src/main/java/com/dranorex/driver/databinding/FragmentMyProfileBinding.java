/*
 * Binds the fragment_my_profile layout's thirteen id-bearing views to public fields: two
 * ImageViews, a SwitchCompat and ten CustomTextViews, with the root LinearLayout kept private. The
 * static table assigns the ids slots 1 to 13 in the order they are registered. The constructor
 * casts each slot of the 14-entry array that mapBindings returns. The inflate and bind factories
 * end in that constructor, which hands the root's tag to the binding and marks it dirty. No
 * variables or observed fields exist, so each bind pass only clears the flag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentMyProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks the binding pending until the constructor narrows it to 0x1 in invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivCarImage;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final SwitchCompat swAvailability;
    @NonNull
    public final CustomTextView tvAbout;
    @NonNull
    public final CustomTextView tvCarName;
    @NonNull
    public final CustomTextView tvDriverStatus;
    @NonNull
    public final CustomTextView tvHelp;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvNotifications;
    @NonNull
    public final CustomTextView tvPlateNumber;
    @NonNull
    public final CustomTextView tvSettings;
    @NonNull
    public final CustomTextView tvSignOut;
    @NonNull
    public final CustomTextView tvUpcoming;
    @NonNull
    private final LinearLayout rootLinearLayout;

    public FragmentMyProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the root in slot 0 plus the 13 registered ids. Fields are assigned here in name
        // order, not slot order, so check each cast against its index in the static block; for
        // example, tvDriverStatus is at 1 and tvSignOut at 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivCarImage = (ImageView) bindings[5];
        this.ivUserImage = (ImageView) bindings[3];
        this.rootLinearLayout = (LinearLayout) bindings[0];
        // The root's marker tag is read during mapping and cleared afterwards. setRootTag then
        // keeps this binding on the root.
        this.rootLinearLayout.setTag(null);
        this.swAvailability = (SwitchCompat) bindings[2];
        this.tvAbout = (CustomTextView) bindings[12];
        this.tvCarName = (CustomTextView) bindings[6];
        this.tvDriverStatus = (CustomTextView) bindings[1];
        this.tvHelp = (CustomTextView) bindings[9];
        this.tvName = (CustomTextView) bindings[4];
        this.tvNotifications = (CustomTextView) bindings[10];
        this.tvPlateNumber = (CustomTextView) bindings[7];
        this.tvSettings = (CustomTextView) bindings[11];
        this.tvSignOut = (CustomTextView) bindings[13];
        this.tvUpcoming = (CustomTextView) bindings[8];
        setRootTag(root);
        // Leaves one dirty bit set and a rebind requested, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released.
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
        // Accepts any id and stores nothing, since no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero local fields, so no change is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means an invalidateAll that arrives
        // later still leaves a bind pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDriverStatus, 1);
        // The layout id is sw_availability, registered under slot 2, which the constructor casts
        // to SwitchCompat for the swAvailability field.
        sViewsWithIds.put(R.id.sw_availability, 2);
        sViewsWithIds.put(R.id.ivUserImage, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.ivCarImage, 5);
        sViewsWithIds.put(R.id.tvCarName, 6);
        sViewsWithIds.put(R.id.tvPlateNumber, 7);
        sViewsWithIds.put(R.id.tvUpcoming, 8);
        sViewsWithIds.put(R.id.tvHelp, 9);
        sViewsWithIds.put(R.id.tvNotifications, 10);
        sViewsWithIds.put(R.id.tvSettings, 11);
        sViewsWithIds.put(R.id.tvAbout, 12);
        sViewsWithIds.put(R.id.tvSignOut, 13);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.dranorex.driver.databinding.FragmentMyProfileBinding) DataBindingUtil.<com.dranorex.driver.databinding.FragmentMyProfileBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_my_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then lets bind verify the root's tag.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_my_profile, null, false), bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentMyProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout has this tag. Another layout's view, or a root this
        // class already bound (and so left with a null tag), throws with the tag it found in the
        // message.
        if (!"layout/fragment_my_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dranorex.driver.databinding.FragmentMyProfileBinding(bindingComponent, view);
    }
}
