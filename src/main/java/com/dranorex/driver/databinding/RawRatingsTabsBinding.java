/*
 * Wraps an inflated review row so callers reach its rating bar and three text views through typed
 * fields instead of view lookups. Every inflate and bind path ends in the constructor. The
 * constructor has mapBindings walk the view tree once and fill a five-slot array, with the slots
 * fixed by the static id table. A single dirty flag, guarded by the instance lock, records whether
 * a binding pass is pending, and a pass only clears it. bind accepts a view only when its root
 * carries this layout's tag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for raw_ratings_tabs, one review: the stars, the rating, the date and the comment. No
 * variables.
 */
public class RawRatingsTabsBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 belongs to the root,
     * so the ids start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatRatingBar ratings;
    @NonNull
    public final CustomTextView tvComment;
    @NonNull
    public final CustomTextView tvDateTime;
    @NonNull
    public final CustomTextView tvRating;
    /**
     * The root row has no entry in the id table. The constructor reads it from slot 0 so that it
     * can clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts as -1, with every bit set, so the binding counts as pending at once. The constructor
     * narrows it to 0x1, and a binding pass drops it to 0.
     */
    private long mDirtyFlags = -1L;

    public RawRatingsTabsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 5 is the root plus the four ids in sViewsWithIds. Each cast below must use the slot
        // the table gives that id, or a ClassCastException or a wrong view follows.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ratings = (AppCompatRatingBar) bindings[1];
        this.tvComment = (CustomTextView) bindings[4];
        this.tvDateTime = (CustomTextView) bindings[3];
        this.tvRating = (CustomTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the string tag that bind() matched, so a second bind() on this same view fails
        // that check and throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, where DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first pass. Until executeBindings runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no child bindings, the flag alone decides: 0x1 after construction gives true,
            // and 0 after a pass gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id is accepted and the value is dropped, so setting a variable changes neither the views
     * nor the dirty flag.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (its third argument is 0), so no change
        // can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from values; a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers and the indexes cast in the constructor must agree. A new view with
        // an id needs an entry here, a higher count for mapBindings and a new field.
        sViewsWithIds.put(R.id.ratings, 1);
        sViewsWithIds.put(R.id.tvRating, 2);
        sViewsWithIds.put(R.id.tvDateTime, 3);
        sViewsWithIds.put(R.id.tvComment, 4);
    }

    @NonNull
    public static RawRatingsTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawRatingsTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding. When root is given, the
        // layout parameters come from that parent whether or not the view is attached.
        return DataBindingUtil.<RawRatingsTabsBinding>inflate(inflater, R.layout.raw_ratings_tabs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RawRatingsTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawRatingsTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes do not become layout
        // parameters until a parent adds the view.
        return bind(inflater.inflate(R.layout.raw_ratings_tabs, null, false), bindingComponent);
    }

    @NonNull
    public static RawRatingsTabsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RawRatingsTabsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null tag or another layout's tag, such as layout/row_issues_0, fails here,
        // and its tag is printed in the message.
        if (!"layout/raw_ratings_tabs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RawRatingsTabsBinding(bindingComponent, view);
    }
}
