/*
 * Resolves the sixteen views of the incentives layout, four groups of an icon plus a total, a
 * right-hand total and a target text, into typed fields during construction. bind accepts only a
 * root tagged with this layout's marker, and each inflate overload reaches either DataBindingUtil
 * or bind. mapBindings walks the tree once using the id table, and the constructor casts each slot
 * to its field. No values are bound; the dirty flags only say whether a rebind is pending.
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

public class LayoutIncentivesBinding extends ViewDataBinding {
    /**
     * Null: no included sub-layouts are handed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Slots are grouped in fours: 1-4 minimum rides, 5-8 acceptance, 9-12 user rate and 13-16
     * cancellation, each group with the icon first, then the total, the right-hand total and the
     * target.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final ImageView ivAcceptanceRate;
    @NonNull
    public final ImageView ivCancellationRate;
    @NonNull
    public final ImageView ivMinimumRides;
    @NonNull
    public final ImageView ivUserRate;
    @NonNull
    public final CustomTextView tvTargetAcceptance;
    @NonNull
    public final CustomTextView tvTargetCancellationRate;
    @NonNull
    public final CustomTextView tvTargetMinimumRidesOnRight;
    @NonNull
    public final CustomTextView tvTargetUserRate;
    @NonNull
    public final CustomTextView tvTotalAcceptance;
    @NonNull
    public final CustomTextView tvTotalAcceptanceOnRight;
    @NonNull
    public final CustomTextView tvTotalCancellationRate;
    @NonNull
    public final CustomTextView tvTotalCancellationRateOnRight;
    @NonNull
    public final CustomTextView tvTotalMinimumRides;
    @NonNull
    public final CustomTextView tvTotalMinimumRidesOnRight;
    @NonNull
    public final CustomTextView tvTotalUserRate;
    @NonNull
    public final CustomTextView tvTotalUserRateOnRight;
    /**
     * Starts at -1, so the binding counts as pending even before invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Accepts any variable id by returning true but keeps nothing, since there are no variable
     * fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ivMinimumRides, 1);
        VIEWS_WITH_IDS.put(R.id.tvTotalMinimumRides, 2);
        VIEWS_WITH_IDS.put(R.id.tvTotalMinimumRidesOnRight, 3);
        VIEWS_WITH_IDS.put(R.id.tvTargetMinimumRidesOnRight, 4);
        VIEWS_WITH_IDS.put(R.id.ivAcceptanceRate, 5);
        VIEWS_WITH_IDS.put(R.id.tvTotalAcceptance, 6);
        VIEWS_WITH_IDS.put(R.id.tvTotalAcceptanceOnRight, 7);
        VIEWS_WITH_IDS.put(R.id.tvTargetAcceptance, 8);
        VIEWS_WITH_IDS.put(R.id.ivUserRate, 9);
        VIEWS_WITH_IDS.put(R.id.tvTotalUserRate, 10);
        VIEWS_WITH_IDS.put(R.id.tvTotalUserRateOnRight, 11);
        VIEWS_WITH_IDS.put(R.id.tvTargetUserRate, 12);
        VIEWS_WITH_IDS.put(R.id.ivCancellationRate, 13);
        VIEWS_WITH_IDS.put(R.id.tvTotalCancellationRate, 14);
        VIEWS_WITH_IDS.put(R.id.tvTotalCancellationRateOnRight, 15);
        VIEWS_WITH_IDS.put(R.id.tvTargetCancellationRate, 16);
    }

    public LayoutIncentivesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots: the root at 0 plus the sixteen mapped ids, so the highest index read
        // below is 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS);
        // Fields are assigned in name order, not slot order, and only the slot number decides
        // which view each field gets; for example, ivAcceptanceRate takes slot 5, the first slot
        // of the acceptance group.
        this.ivAcceptanceRate = (ImageView) bindings[5];
        this.ivCancellationRate = (ImageView) bindings[13];
        this.ivMinimumRides = (ImageView) bindings[1];
        this.ivUserRate = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag after mapping; setRootTag below then links this binding to
        // the root view.
        this.rootLayout.setTag(null);
        this.tvTargetAcceptance = (CustomTextView) bindings[8];
        this.tvTargetCancellationRate = (CustomTextView) bindings[16];
        this.tvTargetMinimumRidesOnRight = (CustomTextView) bindings[4];
        this.tvTargetUserRate = (CustomTextView) bindings[12];
        this.tvTotalAcceptance = (CustomTextView) bindings[6];
        this.tvTotalAcceptanceOnRight = (CustomTextView) bindings[7];
        this.tvTotalCancellationRate = (CustomTextView) bindings[14];
        this.tvTotalCancellationRateOnRight = (CustomTextView) bindings[15];
        this.tvTotalMinimumRides = (CustomTextView) bindings[2];
        this.tvTotalMinimumRidesOnRight = (CustomTextView) bindings[3];
        this.tvTotalUserRate = (CustomTextView) bindings[10];
        this.tvTotalUserRateOnRight = (CustomTextView) bindings[11];
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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

    /**
     * Reads and clears the flags under the lock it shares with invalidateAll and
     * hasPendingBindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutIncentivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil with the layout id and casts the result; a parent passed with
     * attachToRoot false is still used to build the root's LayoutParams.
     */
    @NonNull
    public static LayoutIncentivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutIncentivesBinding) DataBindingUtil.inflate(inflater, R.layout.layout_incentives, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutIncentivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIncentivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_incentives, null, false), bindingComponent);
    }

    /**
     * Uses the default component from DataBindingUtil, which may be null.
     */
    @NonNull
    public static LayoutIncentivesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIncentivesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a root tagged "layout/layout_on_ride_0" fails this check and throws, even
        // though its root is also a LinearLayout.
        if ("layout/layout_incentives_0".equals(view.getTag())) {
            return new LayoutIncentivesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
