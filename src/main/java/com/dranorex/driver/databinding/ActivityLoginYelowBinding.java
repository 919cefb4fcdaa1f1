/*
 * Binds the yellow login screen. The static bind checks that the view carries this layout's tag,
 * and the constructor then walks the tree once through mapBindings into twelve slots. It keeps
 * eleven views in public final fields and the root in a private one. The layout declares no
 * variables and observes nothing, so the dirty mask only records whether the scheduled first pass
 * has run. The three-argument inflate goes through DataBindingUtil, while the two-argument inflate
 * uses the LayoutInflater itself and passes the result to the tag-checking bind.
 */
package com.dranorex.driver.databinding;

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
import android.widget.ViewSwitcher;

import com.common.widget.CustomButton;
import com.common.widget.CustomEditText;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;
import com.hbb20.CountryCodePicker;

/**
 * Views of activity_login_yelow: a switcher between the email field (child 0) and the country
 * code plus phone field (child 1), the password field, login and register.
 */
public class ActivityLoginYelowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps ids to slot numbers 1 to 11. A view whose id is missing here is not captured, and
        // each cast in the constructor relies on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vsUserSelection, 1);
        sViewsWithIds.put(R.id.tilEmail, 2);
        sViewsWithIds.put(R.id.etEmail, 3);
        sViewsWithIds.put(R.id.lblHint, 4);
        sViewsWithIds.put(R.id.countryCodePickerUserSelection, 5);
        sViewsWithIds.put(R.id.tilPhone, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
        sViewsWithIds.put(R.id.tilPassword, 8);
        sViewsWithIds.put(R.id.etPassword, 9);
        sViewsWithIds.put(R.id.btnGo, 10);
        sViewsWithIds.put(R.id.tvRegister, 11);
    }

    @NonNull
    public final CustomButton btnGo;
    @NonNull
    public final CountryCodePicker countryCodePickerUserSelection;
    @NonNull
    public final CustomEditText etEmail;
    @NonNull
    public final CustomEditText etPassword;
    @NonNull
    public final CustomEditText etPhone;
    @NonNull
    public final CustomTextView lblHint;
    /**
     * The root LinearLayout, held privately; callers reach it through getRoot.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputLayout tilPhone;
    @NonNull
    public final CustomTextView tvRegister;
    @NonNull
    public final ViewSwitcher vsUserSelection;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes zero local fields because no observable is tracked.
     */
    public ActivityLoginYelowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots: 0 the root, 1-11 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast takes the slot given in the table. For example, R.id.btnGo was put at 10, so
        // bindings[10] is the CustomButton. A wrong number would either throw ClassCastException
        // or silently bind a different view of the same type, as could happen among the three
        // CustomEditText fields.
        this.btnGo = (CustomButton) bindings[10];
        this.countryCodePickerUserSelection = (CountryCodePicker) bindings[5];
        this.etEmail = (CustomEditText) bindings[3];
        this.etPassword = (CustomEditText) bindings[9];
        this.etPhone = (CustomEditText) bindings[7];
        this.lblHint = (CustomTextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag below then records this binding on the root for
        // later lookup.
        this.mboundView0.setTag(null);
        this.tilEmail = (TextInputLayout) bindings[2];
        this.tilPassword = (TextInputLayout) bindings[8];
        this.tilPhone = (TextInputLayout) bindings[6];
        this.tvRegister = (CustomTextView) bindings[11];
        this.vsUserSelection = (ViewSwitcher) bindings[1];
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Delegates with the library's default component.
     */
    @NonNull
    public static ActivityLoginYelowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYelowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which picks the binding class for it;
        // attachToRoot follows the usual LayoutInflater rules.
        return DataBindingUtil.<ActivityLoginYelowBinding>inflate(inflater, R.layout.activity_login_yelow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginYelowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYelowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then runs the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.activity_login_yelow, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginYelowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginYelowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_login_yelow_0".equals(view.getTag())) {
            // The message shows the tag that was found, for example null for a view that has no
            // tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginYelowBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this class sets, and any nonzero mask counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate: a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
