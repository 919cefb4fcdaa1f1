/*
 * Maps the dialog_receipt tree to typed fields: the close ImageView in slot 1 and five
 * CustomTextViews in slots 2 to 6, under the root LinearLayout in slot 0. The five texts are trip
 * fare, service tax, tax, toll fare and discount. Creation runs through inflate or bind, then a
 * check of the root's layout tag, then the constructor. The constructor fills a seven-slot array
 * from the static id table and casts each slot. The binding computes and formats no amounts;
 * executeBindings only resets the dirty flag that invalidateAll raises.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for dialog_receipt: the fare lines of a trip (fare, service tax, tax, toll, discount)
 * and the close icon. No variables.
 */
public class DialogReceiptBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * An ImageView, not a button; the binding attaches no click listener to it.
     */
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final CustomTextView tvDiscount;
    @NonNull
    public final CustomTextView tvServiceTax;
    @NonNull
    public final CustomTextView tvTax;
    @NonNull
    public final CustomTextView tvTollFare;
    @NonNull
    public final CustomTextView tvTripFare;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * It is -1 at construction, set to 1 by invalidateAll in the constructor, and back to 0 after
     * each executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogReceiptBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots because tvDiscount takes index 6, the highest in sViewsWithIds; a new view
        // at 7 would need a count of 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        // Each field reads a fixed slot: tvDiscount 6, tvServiceTax 3, tvTax 4, tvTollFare 5,
        // tvTripFare 2 and ivClose 1, matching the static puts.
        this.tvDiscount = (CustomTextView) bindings[6];
        this.tvServiceTax = (CustomTextView) bindings[3];
        this.tvTax = (CustomTextView) bindings[4];
        this.tvTollFare = (CustomTextView) bindings[5];
        this.tvTripFare = (CustomTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bindings[0] is the root, so this nulls the layout tag that bind matched against.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // True while any flag bit is set, which holds from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since super was told there are 0 local fields.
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
        // Slot numbers are explicit, so reordering these puts changes nothing, but changing a
        // number must be matched in the constructor.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvTripFare, 2);
        sViewsWithIds.put(R.id.tvServiceTax, 3);
        sViewsWithIds.put(R.id.tvTax, 4);
        sViewsWithIds.put(R.id.tvTollFare, 5);
        sViewsWithIds.put(R.id.tvDiscount, 6);
    }

    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogReceiptBinding>inflate(inflater, R.layout.dialog_receipt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no container layout params apply, then checks the tag
        // through bind.
        return bind(inflater.inflate(R.layout.dialog_receipt, null, false), bindingComponent);
    }

    @NonNull
    public static DialogReceiptBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogReceiptBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the exact layout tag; a foreign or already cleared tag throws a
        // RuntimeException with that tag in the message.
        if (!"layout/dialog_receipt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogReceiptBinding(bindingComponent, view);
    }
}
