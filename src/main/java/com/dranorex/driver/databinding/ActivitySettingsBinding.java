/*
 * Holds typed references to the views of activity_settings: the root, the toolbar include and six
 * text rows found by id. mapBindings walks the inflated tree once, guided by the static include
 * and id tables, and returns a slot array that the constructor casts into fields. The layout binds
 * no data, so mDirtyFlags only marks that a pass is due. Each invalidate, pending check, lifecycle
 * change and execution also reaches the contained toolbar binding.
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
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Views of activity_settings: the toolbar include and the six settings rows.
 */
public class ActivitySettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots in all; setIncludes puts the layout_toolbar include under the root view
        // (index 0) at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        // The six row ids take slots 2 to 7 in order, and each constructor cast must agree with
        // the class of its view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvChangePassword, 2);
        sViewsWithIds.put(R.id.tvAboutUs, 3);
        sViewsWithIds.put(R.id.tvTermsAndConditions, 4);
        sViewsWithIds.put(R.id.tvPrivacyPolicies, 5);
        sViewsWithIds.put(R.id.tvChangeLanguage, 6);
        sViewsWithIds.put(R.id.tvHomeLocation, 7);
    }

    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CustomTextView tvAboutUs;
    @NonNull
    public final CustomTextView tvChangeLanguage;
    @NonNull
    public final CustomTextView tvChangePassword;
    @NonNull
    public final CustomTextView tvHomeLocation;
    @NonNull
    public final CustomTextView tvPrivacyPolicies;
    @NonNull
    public final CustomTextView tvTermsAndConditions;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, numbered 0, which onFieldChange maps to the include.
        super(bindingComponent, root, 1);
        // 8 slots: 0 the root, 1 the include, 2-7 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding) bindings[1];
        // Links the include to this binding as its parent, so rebind requests from the include go
        // through this binding.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAboutUs = (CustomTextView) bindings[3];
        this.tvChangeLanguage = (CustomTextView) bindings[6];
        this.tvChangePassword = (CustomTextView) bindings[2];
        this.tvHomeLocation = (CustomTextView) bindings[7];
        this.tvPrivacyPolicies = (CustomTextView) bindings[5];
        this.tvTermsAndConditions = (CustomTextView) bindings[4];
        // Records this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Placed last because invalidateAll dereferences included, which must already be assigned.
        invalidateAll();
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding both happen inside DataBindingUtil, with the component passed in.
        return DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and not attached, so its layout_ attributes have no
        // parent to apply to.
        return bind(inflater.inflate(R.layout.activity_settings, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // The include is reset in the same call, so a single rebind request covers both.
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
        // Own flags clear, so the include decides; a separate invalidate of the include still
        // makes this true.
        return included.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the include on the same lifecycle owner as this binding.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is handled; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
        // fieldId 0 alone sets bit 0x1 and returns true so a rebind follows; other fields of the
        // include are ignored.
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
            // Cleared before the include is executed, so a change arriving during that call keeps
            // its new bit.
            mDirtyFlags = 0;
        }
        // Executes the include's pending bindings as part of this pass.
        executeBindingsOn(included);
    }
}
