/*
 * Provides typed fields for the icon, title and tick views of an inflated row_item_payment_methods
 * view, found once by the data binding library. Whether a caller inflates or passes an existing
 * view, construction is reached only after the root tag is checked. The constructor then maps the
 * views by slot, tags the root and calls invalidateAll. There are no variables, so a pass only
 * resets the dirty flag; invalidateAll, hasPendingBindings and executeBindings share that flag
 * under one lock.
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
 * Binding for row_item_payment_methods, one payment method: its icon, name and the tick of the
 * chosen one. No variables.
 */
public class RowItemPaymentMethodsBinding extends ViewDataBinding {

    /**
     * Null, as the layout includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns ivIcon slot 1, tvTitle slot 2 and ivTick slot 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivTick;
    @NonNull
    public final CustomTextView tvTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public RowItemPaymentMethodsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root and three ids; R.id.ivTick was put at 3, so bindings[3] is cast to
        // ImageView as ivTick. A cast that no longer matches the layout throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        this.ivTick = (ImageView) bindings[3];
        this.tvTitle = (CustomTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag after mapping makes a repeat bind on this view throw.
        this.mboundView0.setTag(null);
        // Puts this binding on the root view so it can be fetched back from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit, since there are no variables; it is set under the lock and
            // scheduled outside it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports any nonzero flag, so -1L and 0x1 both count as pending.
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
        // No observable fields exist, so this returns false for every call.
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
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivTick, 3);
    }

    @NonNull
    public static RowItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding happen together inside DataBindingUtil; attachToRoot controls
        // attaching to root.
        return DataBindingUtil.<RowItemPaymentMethodsBinding>inflate(inflater, R.layout.row_item_payment_methods, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no layout params come from the root's layout_ attributes.
        return bind(inflater.inflate(R.layout.row_item_payment_methods, null, false), bindingComponent);
    }

    @NonNull
    public static RowItemPaymentMethodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowItemPaymentMethodsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects the tag for this layout's root index 0; other views throw.
        if (!"layout/row_item_payment_methods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowItemPaymentMethodsBinding(bindingComponent, view);
    }
}
