/*
 * Binds the five id-bearing views of the activity_pick_location layout, plus its root
 * LinearLayout, to typed fields. The static table gives each view its slot in the array from
 * mapBindings, and the constructor reads those slots back and casts them. No variables or observed
 * fields exist, so the flag methods only track whether the first pass is still pending. Callers
 * get an instance from inflate or bind, and bind checks the root tag first.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomEditText;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPickLocationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The indices 1 to 5 given here are the same ones the constructor reads, so the two places
        // must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tilSourceLocation, 2);
        sViewsWithIds.put(R.id.etLocation, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.tvError, 5);
    }

    @NonNull
    public final CustomEditText etLocation;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextInputLayout tilSourceLocation;
    @NonNull
    public final CustomTextView tvError;
    /**
     * All bits set at first, so the binding reports pending work until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityPickLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root, and 1 to 5 follow the table above. Each cast below
        // assumes its slot holds the declared type; for example, slot 4 must be a RecyclerView and
        // slot 2 a TextInputLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etLocation = (CustomEditText) bindings[3];
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[4];
        this.tilSourceLocation = (TextInputLayout) bindings[2];
        this.tvError = (CustomTextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass, which executeBindings uses only to clear the pending flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this instance's flag is checked, since this layout holds no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock keeps a concurrent invalidateAll from being lost
        // between the two steps.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPickLocationBinding) DataBindingUtil.<ActivityPickLocationBinding>inflate(inflater, R.layout.activity_pick_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view has no parent and is not attached, so the caller places getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_pick_location, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPickLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from activity_pick_location, including one with a null
        // tag, before any cast is attempted.
        if (!"layout/activity_pick_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPickLocationBinding(bindingComponent, view);
    }
}
