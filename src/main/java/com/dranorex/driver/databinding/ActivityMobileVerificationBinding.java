/*
 * Binds the phone verification screen: a LinearLayout root, a LayoutToolbarBinding built from the
 * include, and seven views found by id. The static bind checks the root's tag, and the constructor
 * maps nine slots. It then links the toolbar as a contained binding and schedules a pass.
 * Invalidation, the pending check, the lifecycle owner and each pass are forwarded to the toolbar.
 * The dirty mask keeps 0x2 for a full invalidate and 0x1 for a change reported by the toolbar.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;
import com.dranorex.driver.widgets.OtpView;

/**
 * Views of activity_mobile_verification: the toolbar include, the number with its edit icon, the
 * OTP entry, next, and the countdown / resend row.
 */
public class ActivityMobileVerificationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The toolbar include sits under the root in slot 0, and its binding goes into slot 1,
        // built from R.layout.layout_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 follow the include, and each number must match its cast in the constructor;
        // for example, btnNext at 5 is read as bindings[5].
        sViewsWithIds.put(R.id.tvMobileNumber, 2);
        sViewsWithIds.put(R.id.ivEdit, 3);
        sViewsWithIds.put(R.id.otpView, 4);
        sViewsWithIds.put(R.id.btnNext, 5);
        sViewsWithIds.put(R.id.tvTimer, 6);
        sViewsWithIds.put(R.id.llResend, 7);
        sViewsWithIds.put(R.id.tvResend, 8);
    }

    @NonNull
    public final CustomButton btnNext;
    /**
     * Created by mapBindings from the include, not inflated by this class.
     */
    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final LinearLayout llResend;
    /**
     * The root view, kept private; callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final OtpView otpView;
    @NonNull
    public final CustomTextView tvMobileNumber;
    @NonNull
    public final CustomTextView tvResend;
    @NonNull
    public final CustomTextView tvTimer;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMobileVerificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field, number 0, which onFieldChange routes to onChangeIncluded.
        super(bindingComponent, root, 1);
        // 9 slots: 0 the root, 1 the include, 2-8 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnNext = (CustomButton) bindings[5];
        this.included = (LayoutToolbarBinding) bindings[1];
        // Links the toolbar to this binding, so a rebind the toolbar requests is passed up to this
        // one.
        setContainedBinding(this.included);
        this.ivEdit = (ImageView) bindings[3];
        this.llResend = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        this.otpView = (OtpView) bindings[4];
        this.tvMobileNumber = (CustomTextView) bindings[2];
        this.tvResend = (CustomTextView) bindings[8];
        this.tvTimer = (CustomTextView) bindings[6];
        setRootTag(root);
        // Schedules the first pass for both this binding and the toolbar.
        invalidateAll();
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMobileVerificationBinding>inflate(inflater, R.layout.activity_mobile_verification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then run through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_mobile_verification, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMobileVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMobileVerificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_mobile_verification_0".equals(view.getTag())) {
            // For example, a view tagged layout/activity_main_0 fails here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMobileVerificationBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated before the request, so the scheduled pass finds it dirty and
        // runs it through executeBindingsOn.
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, with mask 0 while the toolbar still has work, the result is true from
            // the toolbar's own check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return included.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so both follow one lifecycle.
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; other ids give false.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(LayoutToolbarBinding Included, int fieldId) {
        // Field id 0 sets 0x1 and returns true, so a rebind is requested; any other id changes
        // nothing.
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
            // Cleared before the toolbar runs, so a change it reports meanwhile sets a new bit
            // that stays pending.
            mDirtyFlags = 0;
        }
        // Brings the toolbar up to date within this pass.
        executeBindingsOn(included);
    }
}
