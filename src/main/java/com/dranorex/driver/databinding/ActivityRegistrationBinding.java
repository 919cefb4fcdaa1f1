/*
 * Holds typed references to the id-bearing views of the activity_registration layout: toolbar,
 * title, a ViewSwitcher, name, email and phone inputs, bank-detail inputs, document image pickers,
 * and the next and register buttons. These let callers reach the views without findViewById. A
 * caller creates it through the static inflate or bind methods. bind first checks the root's
 * layout tag, and the constructor then walks the view tree once with mapBindings and casts each
 * slot of the result into a final field. The layout declares no variables or expressions, so the
 * flag methods only record whether a rebind is pending, and executeBindings has nothing to apply
 * beyond clearing that state.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranorex.driver.R;

public class ActivityRegistrationBinding extends ViewDataBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null and builds no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array mapBindings returns. The constructor
     * reads the same slot numbers, so an id entry and its cast must change together.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 36 with no gaps, and slot 0 is left for the root view. Adding a view
        // means a new slot here, a matching cast in the constructor, and raising the 37 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.vs, 3);
        sViewsWithIds.put(R.id.flUserImage, 4);
        sViewsWithIds.put(R.id.ivUserImage, 5);
        sViewsWithIds.put(R.id.tilFirstName, 6);
        sViewsWithIds.put(R.id.etFirstName, 7);
        sViewsWithIds.put(R.id.tilLastName, 8);
        sViewsWithIds.put(R.id.etLastName, 9);
        sViewsWithIds.put(R.id.tilEmail, 10);
        sViewsWithIds.put(R.id.etEmail, 11);
        sViewsWithIds.put(R.id.llInfo, 12);
        sViewsWithIds.put(R.id.llCodePicker, 13);
        sViewsWithIds.put(R.id.ivFlag, 14);
        sViewsWithIds.put(R.id.tvCode, 15);
        sViewsWithIds.put(R.id.tilPhone, 16);
        sViewsWithIds.put(R.id.etPhone, 17);
        sViewsWithIds.put(R.id.tilAccountName, 18);
        sViewsWithIds.put(R.id.etAccountName, 19);
        sViewsWithIds.put(R.id.tilAccountNumber, 20);
        sViewsWithIds.put(R.id.etAccountNumber, 21);
        sViewsWithIds.put(R.id.tilBankVerificationNumber, 22);
        sViewsWithIds.put(R.id.etBankVerificationNumber, 23);
        sViewsWithIds.put(R.id.tilBankName, 24);
        sViewsWithIds.put(R.id.etBankName, 25);
        sViewsWithIds.put(R.id.btnNext, 26);
        sViewsWithIds.put(R.id.ivPassport, 27);
        sViewsWithIds.put(R.id.llPassport, 28);
        sViewsWithIds.put(R.id.ivLicenceFront, 29);
        sViewsWithIds.put(R.id.llLicenceFront, 30);
        sViewsWithIds.put(R.id.ivLicenceBack, 31);
        sViewsWithIds.put(R.id.llLicenceBack, 32);
        sViewsWithIds.put(R.id.ivTestCenterCertification, 33);
        sViewsWithIds.put(R.id.llTestCenterCertification, 34);
        sViewsWithIds.put(R.id.btnRegister, 35);
        sViewsWithIds.put(R.id.tvTerms, 36);
    }
    // views
    @NonNull
    public final com.common.widget.CustomButton btnNext;
    @NonNull
    public final com.common.widget.CustomButton btnRegister;
    @NonNull
    public final com.common.widget.CustomEditText etAccountName;
    @NonNull
    public final com.common.widget.CustomEditText etAccountNumber;
    @NonNull
    public final com.common.widget.CustomEditText etBankName;
    @NonNull
    public final com.common.widget.CustomEditText etBankVerificationNumber;
    @NonNull
    public final com.common.widget.CustomEditText etEmail;
    @NonNull
    public final com.common.widget.CustomEditText etFirstName;
    @NonNull
    public final com.common.widget.CustomEditText etLastName;
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.FrameLayout flUserImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivFlag;
    @NonNull
    public final android.widget.ImageView ivLicenceBack;
    @NonNull
    public final android.widget.ImageView ivLicenceFront;
    @NonNull
    public final android.widget.ImageView ivPassport;
    @NonNull
    public final android.widget.ImageView ivTestCenterCertification;
    @NonNull
    public final android.widget.ImageView ivUserImage;
    @NonNull
    public final android.widget.LinearLayout llCodePicker;
    @NonNull
    public final android.widget.LinearLayout llInfo;
    @NonNull
    public final android.widget.LinearLayout llLicenceBack;
    @NonNull
    public final android.widget.LinearLayout llLicenceFront;
    @NonNull
    public final android.widget.LinearLayout llPassport;
    @NonNull
    public final android.widget.LinearLayout llTestCenterCertification;
    /**
     * The root RelativeLayout. It has no id entry and is filled from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilAccountName;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilAccountNumber;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilBankName;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilBankVerificationNumber;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilEmail;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilFirstName;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilLastName;
    @NonNull
    public final android.support.design.widget.TextInputLayout tilPhone;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final com.common.widget.CustomTextView tvTerms;
    @NonNull
    public final com.common.widget.CustomTextView tvTitle;
    @NonNull
    public final android.widget.ViewSwitcher vs;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true from construction until the
     * first executeBindings clears it; afterwards only bit 0x1 is ever set.
     */
    private long mDirtyFlags = -1;
    public ActivityRegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which agrees with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 37 is the slot count: the root at 0 plus the 36 ids above. Views that are neither the
        // root nor listed in sViewsWithIds get no slot and no field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.btnNext = (com.common.widget.CustomButton) bindings[26];
        this.btnRegister = (com.common.widget.CustomButton) bindings[35];
        this.etAccountName = (com.common.widget.CustomEditText) bindings[19];
        this.etAccountNumber = (com.common.widget.CustomEditText) bindings[21];
        this.etBankName = (com.common.widget.CustomEditText) bindings[25];
        this.etBankVerificationNumber = (com.common.widget.CustomEditText) bindings[23];
        this.etEmail = (com.common.widget.CustomEditText) bindings[11];
        this.etFirstName = (com.common.widget.CustomEditText) bindings[7];
        this.etLastName = (com.common.widget.CustomEditText) bindings[9];
        this.etPhone = (android.widget.EditText) bindings[17];
        this.flUserImage = (android.widget.FrameLayout) bindings[4];
        this.ivFlag = (android.support.v7.widget.AppCompatImageView) bindings[14];
        this.ivLicenceBack = (android.widget.ImageView) bindings[31];
        this.ivLicenceFront = (android.widget.ImageView) bindings[29];
        this.ivPassport = (android.widget.ImageView) bindings[27];
        this.ivTestCenterCertification = (android.widget.ImageView) bindings[33];
        this.ivUserImage = (android.widget.ImageView) bindings[5];
        this.llCodePicker = (android.widget.LinearLayout) bindings[13];
        this.llInfo = (android.widget.LinearLayout) bindings[12];
        this.llLicenceBack = (android.widget.LinearLayout) bindings[32];
        this.llLicenceFront = (android.widget.LinearLayout) bindings[30];
        this.llPassport = (android.widget.LinearLayout) bindings[28];
        this.llTestCenterCertification = (android.widget.LinearLayout) bindings[34];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker from the root's tag once mapping has used it. setRootTag below
        // then records this binding against the root.
        this.mboundView0.setTag(null);
        this.tilAccountName = (android.support.design.widget.TextInputLayout) bindings[18];
        this.tilAccountNumber = (android.support.design.widget.TextInputLayout) bindings[20];
        this.tilBankName = (android.support.design.widget.TextInputLayout) bindings[24];
        this.tilBankVerificationNumber = (android.support.design.widget.TextInputLayout) bindings[22];
        this.tilEmail = (android.support.design.widget.TextInputLayout) bindings[10];
        this.tilFirstName = (android.support.design.widget.TextInputLayout) bindings[6];
        this.tilLastName = (android.support.design.widget.TextInputLayout) bindings[8];
        this.tilPhone = (android.support.design.widget.TextInputLayout) bindings[16];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.tvCode = (android.widget.TextView) bindings[15];
        this.tvTerms = (com.common.widget.CustomTextView) bindings[36];
        this.tvTitle = (com.common.widget.CustomTextView) bindings[2];
        this.vs = (android.widget.ViewSwitcher) bindings[3];
        setRootTag(root);
        // Runs last, after every field is assigned, so that a first rebind is scheduled with the
        // binding fully built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRegistrationBinding>inflate(inflater, com.dranorex.driver.R.layout.activity_registration, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dranorex.driver.R.layout.activity_registration, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegistrationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
