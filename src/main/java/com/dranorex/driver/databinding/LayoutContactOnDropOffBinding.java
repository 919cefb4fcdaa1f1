/*
 * Maps the drop-off contact card's view tree into the phone, SMS and chat icon fields. The static
 * id table feeds mapBindings in the constructor, which then marks one dirty bit and requests a
 * rebind. executeBindings only clears that bit, because there are no observed fields or variables
 * to apply. The static inflate and bind factories all end in the constructor, and the tag check in
 * bind guards the paths that go through it.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranorex.driver.R;

public class LayoutContactOnDropOffBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final ImageView ivSMS;
    private long mDirtyFlags;

    static {
        // No includes. Slot 0 is the card root, and slots 1 to 3 hold the icons keyed below.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.ivPhone, 1);
        LayoutContactOnDropOffBinding.sViewsWithIds.put(R.id.ivSMS, 2);
        LayoutContactOnDropOffBinding.sViewsWithIds.put(R.id.ivChat, 3);
    }

    public LayoutContactOnDropOffBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots, the root plus three icons. The count must stay one above the highest slot in
        // sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, LayoutContactOnDropOffBinding.sIncludes, LayoutContactOnDropOffBinding.sViewsWithIds);
        this.ivChat = (ImageView) bindings[3];
        this.ivPhone = (ImageView) bindings[1];
        this.ivSMS = (ImageView) bindings[2];
        this.cardView = (CardView) bindings[0];
        // Clears the marker tag once the root card has been captured.
        this.cardView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The only bit used is 0x1, meaning rebind everything. It replaces the -1 set in the
            // constructor.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Stays true from invalidateAll until executeBindings zeroes the flags.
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
     * With no observed fields, every id falls to the default and reports no change.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @NonNull
    public static LayoutContactOnDropOffBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnDropOffBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding for this class's own layout
        // id.
        return (LayoutContactOnDropOffBinding) DataBindingUtil.inflate(inflater, R.layout.layout_contact_on_drop_off, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutContactOnDropOffBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnDropOffBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root through bind.
        return bind(inflater.inflate(R.layout.layout_contact_on_drop_off, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutContactOnDropOffBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnDropOffBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Calling equals on the literal copes with a null tag, which simply fails the check and
        // throws.
        if ("layout/layout_contact_on_drop_off_0".equals(view.getTag())) {
            return new LayoutContactOnDropOffBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        // Zeroes the flags under the lock. Nothing is written to the views, so this only ends the
        // pending state that hasPendingBindings reports.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
