/*
 * Exposes the tvCash and tvCredit views of the received-payment layout as typed fields, resolved
 * once in the constructor. Both bind overloads check the root's layout tag before building, and
 * the inflate overloads either delegate to DataBindingUtil or inflate and then bind. The binding
 * holds no data; its dirty flags only report whether a rebind is pending.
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

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutEarningsReceivedPaymentBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings resolves no included sub-layouts while walking the tree.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final CustomTextView tvCash;
    @NonNull
    public final CustomTextView tvCredit;
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Returns true for any id without storing the value; this binding has no variable fields to
     * set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tvCash, 1);
        VIEWS_WITH_IDS.put(R.id.tvCredit, 2);
    }

    public LayoutEarningsReceivedPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 for the root, 1 for tvCash and 2 for tvCredit, matching the id table
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCash = (CustomTextView) bindings[1];
        this.tvCredit = (CustomTextView) bindings[2];
        setRootTag(root);
        // Sets the flags and requests a rebind, so the pending state is handled by a later
        // executeBindings.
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
            // Non-zero means a rebind was requested but executeBindings has not yet cleared the
            // flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the same lock that invalidateAll uses, so the two never
     * interleave; afterwards hasPendingBindings returns false until the next invalidation.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutEarningsReceivedPaymentBinding) DataBindingUtil.inflate(inflater, R.layout.layout_earnings_received_payment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the view to bind, so a root that lacks the
        // expected tag fails with RuntimeException.
        return bind(inflater.inflate(R.layout.layout_earnings_received_payment, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEarningsReceivedPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/layout_earnings_received_payment_0".equals(view.getTag())) {
            return new LayoutEarningsReceivedPaymentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
