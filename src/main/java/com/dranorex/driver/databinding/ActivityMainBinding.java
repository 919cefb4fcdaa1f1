/*
 * Binds the main screen: a DrawerLayout root, a FrameLayout found by id, and a nested
 * LayoutSlideMenuBinding for the included slide menu. mapBindings creates the include in slot 1,
 * and the constructor makes it a contained binding. Invalidation, the pending check, the lifecycle
 * owner and each pass are all forwarded to it, so driving this binding also drives the menu. The
 * dirty mask uses 0x2 for a full invalidate and 0x1 for a change reported by the include.
 * executeBindings clears both bits and then runs the include's pass.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranorex.driver.R;

/**
 * Views of activity_main: the drawer (root), the fragment container and the slide menu include
 * as the start drawer.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in all. The include entry says the menu sits under the view in slot 0 (the
        // root), and its binding goes into slot 1, built from R.layout.layout_slide_menu.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_slide_menu"}, new int[]{1}, new int[]{R.layout.layout_slide_menu});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 comes after the root and the include.
        sViewsWithIds.put(R.id.frameLayoutNavigationScreen, 2);
    }

    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final FrameLayout frameLayoutNavigationScreen;
    /**
     * Built by mapBindings from the include, not inflated by this class.
     */
    @Nullable
    public final LayoutSlideMenuBinding layoutSlideMenu;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // localFieldCount 1 reserves local field 0, which onFieldChange routes to
        // onChangeLayoutSlideMenu.
        super(bindingComponent, root, 1);
        // 3 slots: 0 the root, 1 the include, 2 the view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawer = (DrawerLayout) bindings[0];
        this.drawer.setTag(null);
        this.frameLayoutNavigationScreen = (FrameLayout) bindings[2];
        this.layoutSlideMenu = (LayoutSlideMenuBinding) bindings[1];
        // Links the menu to this binding, so a rebind the menu requests is passed up and handled
        // through this binding's pass.
        setContainedBinding(this.layoutSlideMenu);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // The menu is invalidated before the request, so the scheduled pass finds it dirty and
        // reaches it through executeBindingsOn.
        layoutSlideMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own mask first. If the mask is 0, the answer comes from the menu; for
            // example, mask 0 with the menu still dirty gives true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutSlideMenu.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The menu gets the same owner, so both bindings follow one lifecycle.
        layoutSlideMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is handled; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutSlideMenu((LayoutSlideMenuBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutSlideMenu(LayoutSlideMenuBinding LayoutSlideMenu, int fieldId) {
        // Only a field id of 0 sets 0x1 and returns true; other ids change nothing.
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
            // Cleared before the menu runs, so a change the menu reports during that run sets a
            // fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the menu's pending bindings as part of this pass.
        executeBindingsOn(layoutSlideMenu);
    }
}
