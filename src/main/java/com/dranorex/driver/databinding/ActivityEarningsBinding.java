/*
 * Wraps an inflated activity_earnings view tree: the constructor fills the fields with the root,
 * the nested toolbar binding, the tab strip and the pager, then marks everything dirty. The
 * toolbar binding is tied to this one. Invalidation, pending checks, the lifecycle owner and each
 * binding pass are passed on to it, and its change reports set a bit here. With no variables and
 * no expressions, a pass only clears the flags and runs the toolbar's pending work. Callers get an
 * instance from bind, on a root still carrying this layout's tag, or from the inflate overloads.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranorex.driver.R;

/**
 * Views of activity_earnings: the toolbar include and the today/weekly tabs with their pager.
 */
public class ActivityEarningsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to all 4 slots. The include entry says the root (slot 0) holds one layout_toolbar
        // include, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        // Maps each view id to the slot mapBindings stores it in; these numbers must match the
        // indexes cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabsEarnings, 2);
        sViewsWithIds.put(R.id.vpEarnings, 3);
    }

    /**
     * Toolbar child binding, observed here as local field 0, so its state counts in this binding's
     * pending checks and passes.
     */
    @Nullable
    public final LayoutToolbarBinding included;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabsEarnings;
    @NonNull
    public final ViewPager vpEarnings;
    /**
     * Every bit set: pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityEarningsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field, the include, which onFieldChange receives as localFieldId 0.
        super(bindingComponent, root, 1);
        // 4 slots: 0 the root, 1 the include, 2-3 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.included = (LayoutToolbarBinding) bindings[1];
        // Makes this the toolbar's containing binding, so a rebind the toolbar requests is
        // scheduled through this one.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root view in slot 0, so the same view fails the tag check
        // if passed to bind again.
        this.mboundView0.setTag(null);
        this.tabsEarnings = (TabLayout) bindings[2];
        this.vpEarnings = (ViewPager) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // Replaces the -1 from the field initializer with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; DataBindingUtil resolves the binding class from the layout
        // id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityEarningsBinding>inflate(inflater, R.layout.activity_earnings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes straight to bind's tag check rather
        // than through DataBindingUtil.
        return bind(inflater.inflate(R.layout.activity_earnings, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEarningsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEarningsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; mapBindings clears it, so a second bind throws.
        if (!"layout/activity_earnings_0".equals(view.getTag())) {
            // If the view has no tag, the message shows null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEarningsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2: full rebind; 0x1 is left for changes reported by the include.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar too, so both bindings are rebuilt in the same pass.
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
        // When this binding's own flags are clear, the answer depends on the toolbar alone; false
        // means neither has work.
        return included.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's bindings run under the same owner.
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
        // Only fieldId 0 marks a change, and OR keeps a pending 0x2. For example, flags of 0x2
        // after construction become 0x3 after a report here, and 0 after the next pass.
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
            // Cleared before the toolbar runs, so a change reported during its pass sets 0x1 again
            // and waits for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(included);
    }
}
