/*
 * Maps the pick-up contact card into fields for three icons and a cancel-ride text view. The
 * constructor fills the fields from the slots given by the static id table, clears the root's
 * marker tag, and requests a first bind with one dirty bit set. The bit is cleared by
 * executeBindings and reported by hasPendingBindings, and no other state changes, since the
 * binding has neither variables nor observed fields. The inflate and bind factories create
 * instances, and bind rejects any view lacking this layout's tag.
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutContactOnPickUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final ImageView ivSMS;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final CustomTextView tvCancelRide;
    private long mDirtyFlags;

    static {
        // No includes. Slot 0 is the card root, and ids fill slots 1 to 4, with the cancel text
        // last.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.ivPhone, 1);
        LayoutContactOnPickUpBinding.sViewsWithIds.put(R.id.ivSMS, 2);
        LayoutContactOnPickUpBinding.sViewsWithIds.put(R.id.ivChat, 3);
        LayoutContactOnPickUpBinding.sViewsWithIds.put(R.id.tvCancelRide, 4);
    }

    public LayoutContactOnPickUpBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, so onFieldChange never has a field to route.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root, three icons and the cancel text. Adding a view id means raising
        // both this count and the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, LayoutContactOnPickUpBinding.sIncludes, LayoutContactOnPickUpBinding.sViewsWithIds);
        this.ivChat = (ImageView) bindings[3];
        this.ivPhone = (ImageView) bindings[1];
        this.ivSMS = (ImageView) bindings[2];
        this.cardView = (CardView) bindings[0];
        // Removes the marker tag from the captured root card.
        this.cardView.setTag((Object) null);
        this.tvCancelRide = (CustomTextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Single bit 0x1 for a full rebind. It is written under the lock that executeBindings
            // also takes.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from construction or invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any id as handled and leaves all state unchanged.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * Every local field id reaches the default and returns false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @NonNull
    public static LayoutContactOnPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true.
        return (LayoutContactOnPickUpBinding) DataBindingUtil.inflate(inflater, R.layout.layout_contact_on_pick_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutContactOnPickUpBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnPickUpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Parentless inflation followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_contact_on_pick_up, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutContactOnPickUpBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactOnPickUpBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Any other tag, including null, leads to the exception below.
        if ("layout/layout_contact_on_pick_up_0".equals(view.getTag())) {
            return new LayoutContactOnPickUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        // Clearing the flags is the whole pass. No view is written.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
