/*
 * Holds typed references to the views of the fragment_home_new layout and to the binding of the
 * bottom sheet included in it, all found in one pass by mapBindings instead of repeated
 * findViewById calls. Every inflate overload and bind ends in the constructor, which fills the
 * fields, registers the include and calls invalidateAll. mDirtyFlags, read and written only while
 * synchronized on this binding, records whether a pass is pending. The invalidate, pending-state,
 * lifecycle and execute calls are each passed on to includedBottomSheet, so the two bindings stay
 * in step. No value is ever written to a view here.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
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
import com.google.android.gms.maps.MapView;

/**
 * Binding for fragment_home_new, the home page: the MapView, the menu button, the online switch
 * with its status text, the auto-reject overlay, the pager of the home pages (BottomPagerAdapter)
 * and the included bottom sheet (layout_bottom_sheet_home_new). No variables.
 */
public class FragmentHomeNewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnGoOnline;
    @NonNull
    public final FrameLayout flAutoReject;
    /**
     * Binding of the included bottom-sheet layout, taken from slot 1 of the mapped array rather
     * than from a view id.
     */
    @Nullable
    public final LayoutBottomSheetHomeNewBinding includedBottomSheet;
    @NonNull
    public final ImageView ivCurrentLoc;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final LinearLayout linLocHome;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final SwitchCompat swAvailability;
    @NonNull
    public final CustomTextView tvDriverStatus;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Flag bits: 0x1 includedBottomSheet, 0x2 this binding. -1 marks all of them until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field per include, in the order of onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills 11 slots: 0 is the root FrameLayout, 1 the
        // bottom-sheet binding described by sIncludes, and 2 to 10 the views listed in
        // sViewsWithIds. The casts below depend on these slot numbers matching the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnGoOnline = (CustomButton) bindings[9];
        this.flAutoReject = (FrameLayout) bindings[8];
        this.includedBottomSheet = (LayoutBottomSheetHomeNewBinding) bindings[1];
        // Registers the include as a child of this binding; the forwarding in invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings reads this field without a
        // null check.
        setContainedBinding(this.includedBottomSheet);
        this.ivCurrentLoc = (ImageView) bindings[7];
        this.ivMenu = (ImageView) bindings[3];
        this.linLocHome = (LinearLayout) bindings[6];
        this.mapView = (MapView) bindings[2];
        this.swAvailability = (SwitchCompat) bindings[5];
        this.tvDriverStatus = (CustomTextView) bindings[4];
        this.viewPager = (ViewPager) bindings[10];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag that bind checks, so a later bind on the same root sees null from
        // getTag and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2, invalidates the include as well, and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1 bit, and executeBindings clears
            // every bit alike.
            mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty state, so a full refresh must reach it separately.
        includedBottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit answers true at once; otherwise the answer comes from the include, so a
            // change pending only in the bottom sheet still counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner, so both bindings observe under one
        // lifecycle.
        includedBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include registered by the super call with one observed field; any
        // other id falls through and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBottomSheet((LayoutBottomSheetHomeNewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedBottomSheet(LayoutBottomSheetHomeNewBinding includedBottomSheet, int fieldId) {
        // Field id 0 is the data binding library's id for a change to all properties. It sets bit
        // 0x1 and returns true so that the base class schedules a new pass. Changes to a single
        // field of the include return false and are left to that binding.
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
        synchronized (this) {
            // Nothing is bound from values; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
        // Even with nothing to set here, running the include now updates the bottom sheet in the
        // same pass as this binding.
        executeBindingsOn(includedBottomSheet);
    }

    static {
        // Eleven slots match the mapBindings call. setIncludes(0, ...) places the include under
        // the view in slot 0, the root, and puts its binding in slot 1 using the bottom-sheet
        // layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_bottom_sheet_home_new"}, new int[]{1}, new int[]{R.layout.layout_bottom_sheet_home_new});
        // Maps each view id without a binding expression to its slot; for example R.id.viewPager
        // goes to 10, which the constructor casts to ViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 2);
        sViewsWithIds.put(R.id.ivMenu, 3);
        sViewsWithIds.put(R.id.tvDriverStatus, 4);
        sViewsWithIds.put(R.id.swAvailability, 5);
        sViewsWithIds.put(R.id.linLocHome, 6);
        sViewsWithIds.put(R.id.ivCurrentLoc, 7);
        sViewsWithIds.put(R.id.flAutoReject, 8);
        sViewsWithIds.put(R.id.btnGoOnline, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; the four-argument overload lets a caller supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaches it only when attachToRoot is
        // true, and builds this binding from the inflated view.
        return DataBindingUtil.<FragmentHomeNewBinding>inflate(inflater, R.layout.fragment_home_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against any
        // container; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_home_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must name this layout's root; a null tag or one from another layout throws
        // RuntimeException before any view is mapped.
        if (!"layout/fragment_home_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeNewBinding(bindingComponent, view);
    }
}
