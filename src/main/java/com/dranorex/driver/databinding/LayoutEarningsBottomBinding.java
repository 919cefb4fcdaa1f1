/*
 * Gives callers typed references to the five id-carrying views of the earnings bottom layout,
 * found once when the binding is created. Every inflate and bind path ends in the constructor,
 * which walks the view tree with mapBindings, fills a slot array using the id table and casts each
 * slot to its field. Nothing is bound from data; the dirty flags only record whether a rebind is
 * still pending.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutEarningsBottomBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so these slots run
     * 1 through 5.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final RelativeLayout relSurge;
    @NonNull
    public final CustomTextView tvDiscount;
    @NonNull
    public final CustomTextView tvFare;
    @NonNull
    public final CustomTextView tvHypeFee;
    @NonNull
    public final CustomTextView tvSurge;
    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 1;
     * executeBindings is the only place that resets it to 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tvFare, 1);
        VIEWS_WITH_IDS.put(R.id.tvHypeFee, 2);
        VIEWS_WITH_IDS.put(R.id.relSurge, 3);
        VIEWS_WITH_IDS.put(R.id.tvSurge, 4);
        VIEWS_WITH_IDS.put(R.id.tvDiscount, 5);
    }

    public LayoutEarningsBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 6 covers the root plus the five ids; if the view at a slot is not the field's
        // type, the cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind matched, since mapBindings has already read it;
        // setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.relSurge = (RelativeLayout) bindings[3];
        this.tvDiscount = (CustomTextView) bindings[5];
        this.tvFare = (CustomTextView) bindings[1];
        this.tvHypeFee = (CustomTextView) bindings[2];
        this.tvSurge = (CustomTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutEarningsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEarningsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutEarningsBottomBinding) DataBindingUtil.inflate(inflater, R.layout.layout_earnings_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutEarningsBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with a null parent means the root gets no LayoutParams from its layout attributes;
     * the result still has to pass the tag check in bind.
     */
    @NonNull
    public static LayoutEarningsBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_earnings_bottom, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutEarningsBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEarningsBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here; with no tag the exception
        // message ends in "null".
        if ("layout/layout_earnings_bottom_0".equals(view.getTag())) {
            return new LayoutEarningsBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
