/*
 * Gives typed access to the twenty views of the layout_slide_menu layout below its root
 * LinearLayout, found once by mapBindings when the binding is built. Every inflate overload ends
 * in bind or DataBindingUtil.inflate and so in the constructor, which fills the public fields in
 * slot order, clears the root's plain tag and marks the binding dirty. The only state is
 * mDirtyFlags, read and written under a lock on this object; executeBindings resets it to zero and
 * writes nothing, so text and images are set by the calling code through the fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for layout_slide_menu, the drawer of the main screen: the driver and vehicle header, the
 * menu entries and the version line. No variables.
 */
public class LayoutSlideMenuBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivProfilePicture;
    @NonNull
    public final ImageView ivVehicle;
    @NonNull
    public final LinearLayout linProfile;
    @NonNull
    public final CustomTextView tvCarName;
    @NonNull
    public final CustomTextView tvCarNo;
    @NonNull
    public final CustomTextView tvDocuments;
    @NonNull
    public final CustomTextView tvEarning;
    @NonNull
    public final CustomTextView tvHelp;
    @NonNull
    public final CustomTextView tvHome;
    @NonNull
    public final CustomTextView tvIncentives;
    @NonNull
    public final CustomTextView tvNotifications;
    @NonNull
    public final CustomTextView tvRatings;
    @NonNull
    public final CustomTextView tvSettings;
    @NonNull
    public final CustomTextView tvSignOut;
    @NonNull
    public final CustomTextView tvSummary;
    @NonNull
    public final CustomTextView tvUpcoming;
    @NonNull
    public final CustomTextView tvUsername;
    @NonNull
    public final CustomTextView tvUserRating;
    @NonNull
    public final CustomTextView tvVersion;
    @NonNull
    public final CustomTextView tvWallet;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 with every bit set, so the binding reads as pending until a pass runs; the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutSlideMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields: no include and no observable values in this layout.
        super(bindingComponent, root, 0);
        // Twenty-one slots: 0 is the root LinearLayout and 1 to 20 are the views from
        // sViewsWithIds, cast below by slot, not by declaration order.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.ivProfilePicture = (ImageView) bindings[2];
        this.ivVehicle = (ImageView) bindings[5];
        this.linProfile = (LinearLayout) bindings[1];
        this.tvCarName = (CustomTextView) bindings[6];
        this.tvCarNo = (CustomTextView) bindings[7];
        // tvDocuments is read from slot 20, the last one put in sViewsWithIds, though its field is
        // declared among the others in name order.
        this.tvDocuments = (CustomTextView) bindings[20];
        this.tvEarning = (CustomTextView) bindings[9];
        this.tvHelp = (CustomTextView) bindings[16];
        this.tvHome = (CustomTextView) bindings[8];
        this.tvIncentives = (CustomTextView) bindings[14];
        this.tvNotifications = (CustomTextView) bindings[15];
        this.tvRatings = (CustomTextView) bindings[12];
        this.tvSettings = (CustomTextView) bindings[17];
        this.tvSignOut = (CustomTextView) bindings[18];
        this.tvSummary = (CustomTextView) bindings[10];
        this.tvUpcoming = (CustomTextView) bindings[13];
        this.tvUsername = (CustomTextView) bindings[3];
        this.tvUserRating = (CustomTextView) bindings[4];
        this.tvVersion = (CustomTextView) bindings[19];
        this.tvWallet = (CustomTextView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag cleared, getTag on the root returns null, so calling bind on the same root
        // again throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, standing for the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending; there is no child
            // binding.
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
        // Nothing is observed, so every change report returns false.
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
        // Null because the drawer layout includes no other layout.
        sIncludes = null;
        // Slots follow the order put here: linProfile 1 through tvVersion 19 and tvDocuments 20.
        // Adding a view means a new slot here, a larger count in the mapBindings call and a
        // matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linProfile, 1);
        sViewsWithIds.put(R.id.ivProfilePicture, 2);
        sViewsWithIds.put(R.id.tvUsername, 3);
        sViewsWithIds.put(R.id.tvUserRating, 4);
        sViewsWithIds.put(R.id.ivVehicle, 5);
        sViewsWithIds.put(R.id.tvCarName, 6);
        sViewsWithIds.put(R.id.tvCarNo, 7);
        sViewsWithIds.put(R.id.tvHome, 8);
        sViewsWithIds.put(R.id.tvEarning, 9);
        sViewsWithIds.put(R.id.tvSummary, 10);
        sViewsWithIds.put(R.id.tvWallet, 11);
        sViewsWithIds.put(R.id.tvRatings, 12);
        sViewsWithIds.put(R.id.tvUpcoming, 13);
        sViewsWithIds.put(R.id.tvIncentives, 14);
        sViewsWithIds.put(R.id.tvNotifications, 15);
        sViewsWithIds.put(R.id.tvHelp, 16);
        sViewsWithIds.put(R.id.tvSettings, 17);
        sViewsWithIds.put(R.id.tvSignOut, 18);
        sViewsWithIds.put(R.id.tvVersion, 19);
        sViewsWithIds.put(R.id.tvDocuments, 20);
    }

    @NonNull
    public static LayoutSlideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_slide_menu under root, attaching only when attachToRoot
        // is true.
        return DataBindingUtil.<LayoutSlideMenuBinding>inflate(inflater, R.layout.layout_slide_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so nothing is attached and the root's layout_ attributes go
        // unresolved.
        return bind(inflater.inflate(R.layout.layout_slide_menu, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSlideMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSlideMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only this layout's root tag; anything else, including null, throws
        // RuntimeException.
        if (!"layout/layout_slide_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSlideMenuBinding(bindingComponent, view);
    }
}
