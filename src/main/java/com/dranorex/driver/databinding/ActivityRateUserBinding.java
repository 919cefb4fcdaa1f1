/*
 * Binds the trip-rating screen, where a user's image, trip details, a rating bar, a comment field
 * and a submit button sit under a transparent toolbar. The constructor maps a 16-slot array in one
 * pass: slot 0 is the root, slot 1 is the llToolBar container of the included toolbar at slot 2,
 * and slots 3 to 15 are the views listed by id. The included toolbar binding is the only child,
 * and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass on to it.
 * mDirtyFlags, guarded by synchronizing on this, tracks pending work, and bind rejects any view
 * that lacks the layout's root tag.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomEditText;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityRateUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnSubmit;
    @NonNull
    public final CustomEditText etComment;
    @Nullable
    public final LayoutTransparentToolbarBinding included;
    @NonNull
    public final ImageView ivPaymentType;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final LinearLayout llToolBar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 records a change reported by the toolbar and bit 2 a full invalidation; the starting
     * value -1 keeps a new instance pending until the first execute clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppCompatRatingBar rbUserRating;
    @NonNull
    public final TextInputLayout tilComment;
    @NonNull
    public final CustomTextView tvAmount;
    @NonNull
    public final CustomTextView tvDateTime;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvPaymentType;
    @NonNull
    public final CustomTextView tvPickUpLocation;
    @NonNull
    public final CustomTextView tvRating;

    public ActivityRateUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable local field, id 0, which is the included toolbar binding handled
        // in onFieldChange.
        super(bindingComponent, root, 1);
        // 16 slots cover indices 0 to 15, as used by the static tables and the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnSubmit = (CustomButton) bindings[15];
        this.etComment = (CustomEditText) bindings[14];
        this.included = (LayoutTransparentToolbarBinding) bindings[2];
        // Links the toolbar binding to this one, so its rebind work is carried out through this
        // binding.
        setContainedBinding(this.included);
        this.ivPaymentType = (ImageView) bindings[8];
        this.ivUserImage = (ImageView) bindings[3];
        this.llToolBar = (LinearLayout) bindings[1];
        // llToolBar is found by its tag because it has an id-less entry in the tables; clearing
        // the tag leaves a plain view once it is stored.
        this.llToolBar.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root tag cleared, a later bind call on this view throws instead of building a
        // second binding.
        this.mboundView0.setTag((Object) null);
        this.rbUserRating = (AppCompatRatingBar) bindings[12];
        this.tilComment = (TextInputLayout) bindings[13];
        this.tvAmount = (CustomTextView) bindings[10];
        this.tvDateTime = (CustomTextView) bindings[5];
        this.tvDropOffLocation = (CustomTextView) bindings[7];
        this.tvName = (CustomTextView) bindings[4];
        this.tvPaymentType = (CustomTextView) bindings[9];
        this.tvPickUpLocation = (CustomTextView) bindings[6];
        this.tvRating = (CustomTextView) bindings[11];
        setRootTag(root);
        // Called last, so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    /**
     * Sets the full-invalidation flag, marks the toolbar dirty too, then requests one rebind for
     * both.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.included.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are read under the lock and the child is asked afterwards outside it, so a pending
     * toolbar alone is enough to return true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.included.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The layout has no variables; every id reports success and the value is not kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Local field 0 is the toolbar; any other id returns false, meaning no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutTransparentToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 1 and returns true; other field ids on the toolbar leave the flags
     * alone.
     */
    private boolean onChangeIncluded(LayoutTransparentToolbarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * There are no expressions to evaluate, so it only clears the flags and then executes the
     * toolbar binding.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.included);
    }

    @NonNull
    public static ActivityRateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRateUserBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rate_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRateUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRateUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout params come from a container, then runs the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_rate_user, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRateUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRateUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in the RuntimeException below, whose message contains
        // the tag it found.
        if ("layout/activity_rate_user_0".equals(view.getTag())) {
            return new ActivityRateUserBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Sized to 16 to match mapBindings; index 1 is the llToolBar container, and the toolbar's
        // layout name, slot 2 and layout id are given in parallel arrays.
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_transparent_toolbar"}, new int[]{2}, new int[]{R.layout.layout_transparent_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivUserImage, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvDateTime, 5);
        sViewsWithIds.put(R.id.tvPickUpLocation, 6);
        sViewsWithIds.put(R.id.tvDropOffLocation, 7);
        sViewsWithIds.put(R.id.ivPaymentType, 8);
        sViewsWithIds.put(R.id.tvPaymentType, 9);
        sViewsWithIds.put(R.id.tvAmount, 10);
        sViewsWithIds.put(R.id.tvRating, 11);
        sViewsWithIds.put(R.id.rbUserRating, 12);
        sViewsWithIds.put(R.id.tilComment, 13);
        sViewsWithIds.put(R.id.etComment, 14);
        sViewsWithIds.put(R.id.btnSubmit, 15);
    }
}
