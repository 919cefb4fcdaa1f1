/*
 * Gives typed access to the fourteen views of the fragment_home_ratio layout, found once by
 * mapBindings and kept in public final fields for the calling code to fill in. Every inflate
 * overload reaches the constructor through bind or DataBindingUtil.inflate; the constructor maps
 * the views, clears the root's plain tag, records the binding on the root and marks it dirty. The
 * only state is mDirtyFlags, touched only while synchronized on this object, and executeBindings
 * just resets it to zero without writing to any view.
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

import at.grabner.circleprogress.CircleProgressView;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

/**
 * Binding for fragment_home_ratio: the acceptance, rating and cancellation circles with their
 * figures, and the today and last-trip lines. No variables.
 */
public class FragmentHomeRatioBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleProgressView circleViewAcceptance;
    @NonNull
    public final CircleProgressView circleViewCancellation;
    @NonNull
    public final CircleProgressView circleViewRatings;
    @NonNull
    public final LinearLayout linLastTrip;
    @NonNull
    public final LinearLayout linTodayTrip;
    @NonNull
    public final LinearLayout llStatsIndicator;
    @NonNull
    public final CustomTextView tvAcceptanceRate;
    @NonNull
    public final CustomTextView tvCancellationRate;
    @NonNull
    public final CustomTextView tvLastTripFare;
    @NonNull
    public final CustomTextView tvLastTripTime;
    @NonNull
    public final CustomTextView tvRatingRate;
    @NonNull
    public final CustomTextView tvTodayTotalFare;
    @NonNull
    public final CustomTextView tvTodayTotalTrip;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 with all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeRatioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, since the layout has no include and nothing observable;
        // onFieldChange therefore has nothing to handle.
        super(bindingComponent, root, 0);
        // Fourteen slots: 0 is the root LinearLayout and 1 to 13 come from sViewsWithIds. With
        // sIncludes null, no slot holds a child binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.circleViewAcceptance = (CircleProgressView) bindings[2];
        this.circleViewCancellation = (CircleProgressView) bindings[6];
        this.circleViewRatings = (CircleProgressView) bindings[4];
        this.linLastTrip = (LinearLayout) bindings[11];
        this.linTodayTrip = (LinearLayout) bindings[8];
        this.llStatsIndicator = (LinearLayout) bindings[1];
        this.tvAcceptanceRate = (CustomTextView) bindings[3];
        this.tvCancellationRate = (CustomTextView) bindings[7];
        this.tvLastTripFare = (CustomTextView) bindings[13];
        this.tvLastTripTime = (CustomTextView) bindings[12];
        this.tvRatingRate = (CustomTextView) bindings[5];
        this.tvTodayTotalFare = (CustomTextView) bindings[10];
        this.tvTodayTotalTrip = (CustomTextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's getTag returns null, so calling bind again on the same root fails
        // the tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the flags to 0x1 and asks for a first binding pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses, and it stands for the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1 included, counts as pending; there is no child
            // binding to ask.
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
        // Nothing is observed, so every change report is declined and causes no new pass.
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
        // The layout has no include, so mapBindings receives null for the included layouts.
        sIncludes = null;
        // Slot numbers must match the casts in the constructor; for example circleViewRatings is
        // put at 4 and read back from bindings[4], and tvLastTripFare at 13 from bindings[13].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llStatsIndicator, 1);
        sViewsWithIds.put(R.id.circleViewAcceptance, 2);
        sViewsWithIds.put(R.id.tvAcceptanceRate, 3);
        sViewsWithIds.put(R.id.circleViewRatings, 4);
        sViewsWithIds.put(R.id.tvRatingRate, 5);
        sViewsWithIds.put(R.id.circleViewCancellation, 6);
        sViewsWithIds.put(R.id.tvCancellationRate, 7);
        sViewsWithIds.put(R.id.linTodayTrip, 8);
        sViewsWithIds.put(R.id.tvTodayTotalTrip, 9);
        sViewsWithIds.put(R.id.tvTodayTotalFare, 10);
        sViewsWithIds.put(R.id.linLastTrip, 11);
        sViewsWithIds.put(R.id.tvLastTripTime, 12);
        sViewsWithIds.put(R.id.tvLastTripFare, 13);
    }

    @NonNull
    public static FragmentHomeRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, then takes the four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home_ratio under root, attaching only when
        // attachToRoot is true, and builds this binding from the inflated view.
        return DataBindingUtil.<FragmentHomeRatioBinding>inflate(inflater, R.layout.fragment_home_ratio, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeRatioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so nothing is attached and the root's layout_ attributes are
        // not resolved against a container.
        return bind(inflater.inflate(R.layout.fragment_home_ratio, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeRatioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeRatioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag of this layout's root passes; a missing or foreign tag throws
        // RuntimeException and no binding is built.
        if (!"layout/fragment_home_ratio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeRatioBinding(bindingComponent, view);
    }
}
