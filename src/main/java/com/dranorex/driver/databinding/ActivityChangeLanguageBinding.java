/*
 * Binds the activity_change_language layout to typed fields for its language list and continue
 * button. mapBindings walks the inflated tree once and fills three slots: the root plus the two
 * views whose ids sViewsWithIds lists. The constructor then casts each slot into its field. The
 * layout has no include, no variables and no observed fields. mDirtyFlags is therefore the only
 * state: it is set to mark a pending pass and cleared when that pass runs.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.dranorex.driver.R;

/**
 * Views of activity_change_language: the language list and the continue button.
 */
public class ActivityChangeLanguageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because the layout contains no include tags.
        sIncludes = null;
        // Keys are resource ids and values are slot numbers. For example, R.id.rvLanguage maps to
        // slot 1, so bindings[1] becomes rvLanguage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvLanguage, 1);
        sViewsWithIds.put(R.id.btnContinue, 2);
    }

    @NonNull
    public final CustomButton btnContinue;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvLanguage;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0);
        // 3 slots: 0 the root, 1-2 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnContinue = (CustomButton) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root, so the view cannot be bound a
        // second time.
        this.mboundView0.setTag(null);
        this.rvLanguage = (RecyclerView) bindings[1];
        // Stores this binding on the root view so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Replaces the initial -1 with a single pending bit and schedules the first pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and calls bind with the tagged root. root and
        // attachToRoot are handed to the LayoutInflater.
        return DataBindingUtil.<ActivityChangeLanguageBinding>inflate(inflater, R.layout.activity_change_language, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, and the new root is then tag-checked by bind.
        return bind(inflater.inflate(R.layout.activity_change_language, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangeLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeLanguageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_change_language_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangeLanguageBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since no include needs a bit of its own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nothing else can hold pending work, so the flags alone answer the question.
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
        // Held under the same lock as invalidateAll, so a concurrent invalidate either lands
        // before this clear or after it, never partly.
        synchronized (this) {
            // No expressions to evaluate: a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
