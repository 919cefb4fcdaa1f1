/*
 * Wraps an inflated activity_set_new_password view tree in a binding that keeps typed references
 * to the root, the toolbar include and five id-bearing views, so callers need no view lookups. The
 * two static tables tell mapBindings which slot each view fills. The constructor casts those slots
 * into fields, links the include as a contained binding and schedules a first pass. No expressions
 * are bound, so mDirtyFlags only records whether a pass is pending, and invalidate, pending
 * checks, lifecycle and execution are each passed on to the include.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomEditText;
import com.dranorex.driver.R;

/**
 * Views of activity_set_new_password: the toolbar include, the new and confirm password fields
 * and the go button.
 */
public class ActivitySetNewPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size must equal the slot count given to mapBindings; setIncludes says the
        // layout_toolbar include sits inside the root view (index 0) and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        // Each id is mapped straight to a slot, and the cast in the constructor must match that
        // view's class or construction throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilNewPassword, 2);
        sViewsWithIds.put(R.id.etNewPassword, 3);
        sViewsWithIds.put(R.id.tilConfirmPassword, 4);
        sViewsWithIds.put(R.id.etConfirmPassword, 5);
        sViewsWithIds.put(R.id.btnGo, 6);
    }

    @NonNull
    public final CustomButton btnGo;
    @NonNull
    public final CustomEditText etConfirmPassword;
    @NonNull
    public final CustomEditText etNewPassword;
    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextInputLayout tilConfirmPassword;
    @NonNull
    public final TextInputLayout tilNewPassword;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetNewPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the include is local field 0, the one case
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        // 7 slots: 0 the root, 1 the include, 2-6 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnGo = (CustomButton) bindings[6];
        this.etConfirmPassword = (CustomEditText) bindings[5];
        this.etNewPassword = (CustomEditText) bindings[3];
        this.included = (LayoutToolbarBinding) bindings[1];
        // Makes this binding the include's parent, so a rebind the include requests is routed
        // through this one.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tilConfirmPassword = (TextInputLayout) bindings[4];
        this.tilNewPassword = (TextInputLayout) bindings[2];
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it
        // again.
        setRootTag(root);
        // Must follow the assignment of included, because invalidateAll calls
        // included.invalidateAll and would otherwise hit a null field.
        invalidateAll();
    }

    @NonNull
    public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding itself with the given
        // component.
        return DataBindingUtil.<ActivitySetNewPasswordBinding>inflate(inflater, R.layout.activity_set_new_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means layout_ attributes on the root element are ignored; bind
        // then checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_set_new_password, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySetNewPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetNewPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_set_new_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetNewPasswordBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // Dirties the include too, so one call marks both levels before the single rebind request.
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
        // With this binding's flags clear, the answer comes from the include; if the include was
        // invalidated on its own since the last pass, this still returns true.
        return included.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include observes with the same lifecycle owner as this binding.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to ask for a rebind; other field ids from
        // the include are ignored.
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
            // Zeroing before the include runs means a change reported during that pass sets a
            // fresh bit and stays pending instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this same pass.
        executeBindingsOn(included);
    }
}
