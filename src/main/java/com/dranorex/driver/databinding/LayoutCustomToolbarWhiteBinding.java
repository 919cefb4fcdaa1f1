/*
 * Wraps the white toolbar layout and exposes the toolbar root and its title text as fields. The
 * constructor maps the two slots, clears the root's marker tag, binds the root to this object and
 * requests a first rebind through invalidateAll. One dirty bit records pending work until
 * executeBindings clears it. Instances come from the inflate overloads or from bind, which accepts
 * a root only when it carries this layout's tag.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutCustomToolbarWhiteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CustomTextView tvTitleText;
    private long mDirtyFlags;

    static {
        // No includes, and only the title text is keyed by id. The toolbar root is always slot 0.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tvTitleText, 1);
    }

    public LayoutCustomToolbarWhiteBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observed local fields, so no change callbacks arrive.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots, 0 for the toolbar and 1 for the title. The count must track the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, LayoutCustomToolbarWhiteBinding.sIncludes, LayoutCustomToolbarWhiteBinding.sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Clears the marker tag once the toolbar has been captured.
        this.toolbar.setTag((Object) null);
        this.tvTitleText = (CustomTextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. Setting it under the lock keeps it consistent with the
            // clearing in executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reads the flag under the lock and is true until a bind pass zeroes it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * No field ids are handled, so every call returns false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which returns this layout's binding, and attaches to
        // root only when asked.
        return (LayoutCustomToolbarWhiteBinding) DataBindingUtil.inflate(inflater, R.layout.layout_custom_toolbar_white, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag in bind.
        return bind(inflater.inflate(R.layout.layout_custom_toolbar_white, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCustomToolbarWhiteBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A missing or foreign tag fails this test and throws.
        if ("layout/layout_custom_toolbar_white_0".equals(view.getTag())) {
            return new LayoutCustomToolbarWhiteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        // Resets the flags. There are no bound expressions to apply.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
