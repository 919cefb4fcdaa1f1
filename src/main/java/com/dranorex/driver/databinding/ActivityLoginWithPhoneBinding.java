/*
 * Declares the view handles shared by both layout variants of the phone login screen, plus the
 * static entry points that create a binding for it. Every inflate path hands the layout id to
 * DataBindingUtil, and bind hands the root view to DataBindingUtil.bind, so the concrete subclass
 * is chosen by the library rather than here. Each subclass maps its own view tree and passes the
 * eleven views up through the protected constructor. That constructor stores them in public final
 * fields, which the screen then uses directly.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomEditText;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Views of activity_login_with_phone: back arrow, the moving label, the phone row (flag, dial
 * code, number), go, register and sign in with email.
 * The mapper builds ActivityLoginWithPhoneBindingImpl or
 * ActivityLoginWithPhoneBindingV21Impl, chosen by the root tag.
 */
public abstract class ActivityLoginWithPhoneBinding extends ViewDataBinding {

    @NonNull
    public final CustomButton btnGo;
    @NonNull
    public final CustomEditText etPhoneNo;
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final ImageView ivback;
    @NonNull
    public final LinearLayout linTryEmail;
    @NonNull
    public final LinearLayout llphone;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final TextInputLayout tilPhoneNo;
    @NonNull
    public final CustomTextView tvCode;
    @NonNull
    public final CustomTextView tvMoving;
    @NonNull
    public final CustomTextView tvRegister;

    /**
     * Only subclasses call this, after they have mapped the view tree. The argument order must
     * follow the parameter list: two ImageViews, two LinearLayouts and three CustomTextViews share
     * a type, so a swapped pair would still compile and would bind the wrong view.
     */
    protected ActivityLoginWithPhoneBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CustomButton btnGo,
            CustomEditText etPhoneNo,
            ImageView ivFlag,
            ImageView ivback,
            LinearLayout linTryEmail,
            LinearLayout llphone,
            FrameLayout rootFrame,
            TextInputLayout tilPhoneNo,
            CustomTextView tvCode,
            CustomTextView tvMoving,
            CustomTextView tvRegister) {
        super(bindingComponent, root, localFieldCount);
        this.btnGo = btnGo;
        this.etPhoneNo = etPhoneNo;
        this.ivFlag = ivFlag;
        this.ivback = ivback;
        this.linTryEmail = linTryEmail;
        this.llphone = llphone;
        this.rootFrame = rootFrame;
        this.tilPhoneNo = tilPhoneNo;
        this.tvCode = tvCode;
        this.tvMoving = tvMoving;
        this.tvRegister = tvRegister;
    }

    /**
     * Delegates with the process-wide default component held by DataBindingUtil.
     */
    @NonNull
    public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters, as LayoutInflater normally does.
        return DataBindingUtil.<ActivityLoginWithPhoneBinding>inflate(inflater, R.layout.activity_login_with_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and no attach means the root element's layout_ attributes are
        // not applied as layout parameters until the caller adds the view to a parent.
        return DataBindingUtil.<ActivityLoginWithPhoneBinding>inflate(inflater, R.layout.activity_login_with_phone, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityLoginWithPhoneBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If the mapper returns a binding of another class for this view, the cast throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityLoginWithPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The mapper picks the implementation from the root's tag (layout/ or layout-v21/).
        return (ActivityLoginWithPhoneBinding) DataBindingUtil.bind(view, bindingComponent);
    }
}
