/*
 * Maps the driver stats card into fields for the indicator row, three WaveLoadingView gauges and
 * the earning and incentive texts. The constructor reads each view from the slot assigned by the
 * static id table, clears the root's marker tag, and schedules the first bind by setting one dirty
 * bit. hasPendingBindings reports that bit until executeBindings clears it. Nothing else is
 * written, because setVariable and onFieldChange keep no state. The inflate and bind factories
 * create instances, and bind rejects views without this layout's tag.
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
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class LayoutDriverStatsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final LinearLayout llStatsIndicator;
    @NonNull
    public final CustomTextView tvEarning;
    @NonNull
    public final CustomTextView tvIncentives;
    @NonNull
    public final WaveLoadingView waveLoadingAcceptance;
    @NonNull
    public final WaveLoadingView waveLoadingCancellation;
    @NonNull
    public final WaveLoadingView waveLoadingRatings;
    private long mDirtyFlags;

    static {
        // No includes. Slot 0 is the card root, and the six ids fill slots 1 to 6.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.llStatsIndicator, 1);
        LayoutDriverStatsBinding.sViewsWithIds.put(R.id.waveLoadingAcceptance, 2);
        LayoutDriverStatsBinding.sViewsWithIds.put(R.id.waveLoadingRatings, 3);
        LayoutDriverStatsBinding.sViewsWithIds.put(R.id.waveLoadingCancellation, 4);
        LayoutDriverStatsBinding.sViewsWithIds.put(R.id.tvEarning, 5);
        LayoutDriverStatsBinding.sViewsWithIds.put(R.id.tvIncentives, 6);
    }

    public LayoutDriverStatsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observed local fields, which matches onFieldChange having only a default branch.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: the root plus six id'd views. The count must be one more than the highest
        // slot in the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, LayoutDriverStatsBinding.sIncludes, LayoutDriverStatsBinding.sViewsWithIds);
        this.llStatsIndicator = (LinearLayout) bindings[1];
        this.cardView = (CardView) bindings[0];
        // The captured root card loses its marker tag.
        this.cardView.setTag((Object) null);
        this.tvEarning = (CustomTextView) bindings[5];
        this.tvIncentives = (CustomTextView) bindings[6];
        // Slots follow the table, not field order: ratings is slot 3 and cancellation is slot 4.
        this.waveLoadingAcceptance = (WaveLoadingView) bindings[2];
        this.waveLoadingCancellation = (WaveLoadingView) bindings[4];
        this.waveLoadingRatings = (WaveLoadingView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 0x1, replacing the -1 from the constructor, before requesting a
            // rebind.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True whenever any flag bit is set, which after construction lasts until the first bind pass.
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
     * Returns true for every id and changes nothing.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    /**
     * No local fields exist, so every id returns false.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @NonNull
    public static LayoutDriverStatsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDriverStatsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout, so the cast holds.
        return (LayoutDriverStatsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_driver_stats, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutDriverStatsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDriverStatsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates parentless and then requires this layout's tag through bind.
        return bind(inflater.inflate(R.layout.layout_driver_stats, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayoutDriverStatsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDriverStatsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A null tag fails equals as well, so any view without this exact tag throws.
        if ("layout/layout_driver_stats_0".equals(view.getTag())) {
            return new LayoutDriverStatsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        // Zeroing the flags ends the pending state. No view is updated here.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
