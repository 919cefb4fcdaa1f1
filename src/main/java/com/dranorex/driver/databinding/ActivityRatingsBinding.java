/*
 * Binds the ratings summary screen: trip counts, a circular progress view, a rating bar, and tabs
 * paired with a ViewPager under a toolbar with elevation. In one pass the constructor fills a
 * 10-slot array: slot 0 is the root LinearLayout, which hosts the included toolbar at slot 1, and
 * slots 2 to 9 hold the views listed by id. The toolbar binding is the only child, and
 * invalidation, pending checks, lifecycle owner and execution are each passed on to it.
 * mDirtyFlags, guarded by synchronizing on this, records pending work between invalidateAll and
 * executeBindings.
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
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityRatingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleProgressView circleView;
    @NonNull
    public final FrameLayout flCircle;
    @Nullable
    public final LayoutToolbarWithElevationBinding included;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 means the toolbar reported a change and bit 2 means a full invalidation; -1 marks a
     * new instance pending until its first execute.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppCompatRatingBar ratings;
    @NonNull
    public final TabLayout tabsRatings;
    @NonNull
    public final CustomTextView tvRatedTrips;
    @NonNull
    public final CustomTextView tvRatings;
    @NonNull
    public final CustomTextView tvTotalTrips;
    @NonNull
    public final ViewPager vpRatings;

    public ActivityRatingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 10 slots match indices 0 to 9 in the static tables; a mismatch would misplace the casts
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.circleView = (CircleProgressView) bindings[4];
        this.flCircle = (FrameLayout) bindings[3];
        this.included = (LayoutToolbarWithElevationBinding) bindings[1];
        // Attaches the toolbar binding to this one, so its rebinds go through this binding.
        setContainedBinding(this.included);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so bind called again on this root throws rather than
        // binding twice.
        this.mboundView0.setTag((Object) null);
        this.ratings = (AppCompatRatingBar) bindings[6];
        this.tabsRatings = (TabLayout) bindings[8];
        this.tvRatedTrips = (CustomTextView) bindings[7];
        this.tvRatings = (CustomTextView) bindings[5];
        this.tvTotalTrips = (CustomTextView) bindings[2];
        this.vpRatings = (ViewPager) bindings[9];
        setRootTag(root);
        // Invalidates after every assignment, so the first scheduled rebind sees a complete
        // object.
        invalidateAll();
    }

    /**
     * Flags itself, marks the toolbar dirty, then asks for a single rebind that covers both.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.included.invalidateAll();
        requestRebind();
    }

    /**
     * Reads this binding's flags under the lock first, then the toolbar outside it.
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
     * No variables exist for this layout; any id returns true and the value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((LayoutToolbarWithElevationBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and reports a change; any other field id returns false with the flags
     * untouched.
     */
    private boolean onChangeIncluded(LayoutToolbarWithElevationBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the flags under the lock, then executes only the toolbar, since this layout binds no
     * expressions itself.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.included);
    }

    @NonNull
    public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRatingsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ratings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_ratings, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRatingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRatingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag, a view from another layout, or a root already bound fails here and throws
        // with the tag it found.
        if ("layout/activity_ratings_0".equals(view.getTag())) {
            return new ActivityRatingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(10);
        sIncludes = includedLayouts;
        // Index 0 means the toolbar include is a direct child of the root LinearLayout, and its
        // binding goes to slot 1.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvTotalTrips, 2);
        sViewsWithIds.put(R.id.flCircle, 3);
        sViewsWithIds.put(R.id.circleView, 4);
        sViewsWithIds.put(R.id.tvRatings, 5);
        sViewsWithIds.put(R.id.ratings, 6);
        sViewsWithIds.put(R.id.tvRatedTrips, 7);
        sViewsWithIds.put(R.id.tabsRatings, 8);
        sViewsWithIds.put(R.id.vpRatings, 9);
    }
}
