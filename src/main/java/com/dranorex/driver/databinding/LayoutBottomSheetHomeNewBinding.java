/*
 * Gives typed access to the views of the home bottom-sheet layout, plus a nested binding for its
 * incentives section, and keeps that nested binding refreshed and lifecycle-aware along with this
 * one. Two static tables assign each view a fixed slot in a 24-entry array. The constructor reads
 * that array from mapBindings and casts each slot into a public field. The static inflate and bind
 * methods lead to the constructor, which calls invalidateAll; that schedules executeBindings,
 * which clears the dirty bits and runs the nested binding. The dirty bits are the only mutable
 * state and are touched only inside synchronized (this).
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

public class LayoutBottomSheetHomeNewBinding extends ViewDataBinding {
    /**
     * Describes the single include: which slot holds the parent container and which slot receives
     * the nested binding. It is filled in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their fixed slots; slots 3 to 23 are found this
     * way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final CircleProgressView circleViewAcceptance;
    @NonNull
    public final CircleProgressView circleViewCancellation;
    @NonNull
    public final CircleProgressView circleViewRatings;
    /**
     * Filled from slot 2. Every lifecycle method below forwards to it without a null check.
     */
    @Nullable
    public final LayoutIncentivesBinding included;
    @NonNull
    public final LinearLayout linLastTrip;
    @NonNull
    public final LinearLayout linLeft;
    @NonNull
    public final LinearLayout linLowBalance;
    @NonNull
    public final LinearLayout linMain;
    @NonNull
    public final LinearLayout linTodayTrip;
    @NonNull
    public final LinearLayout llAchieveTarget;
    @NonNull
    public final LinearLayout llIncentives;
    @NonNull
    public final LinearLayout llStats;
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
    public final CustomTextView tvLowBalanceMessage;
    @NonNull
    public final CustomTextView tvPrice;
    @NonNull
    public final CustomTextView tvRatingRate;
    @NonNull
    public final CustomTextView tvTitle;
    @NonNull
    public final CustomTextView tvTodayTotalFare;
    @NonNull
    public final CustomTextView tvTodayTotalTrip;
    /**
     * Bit 1 marks a change reported by the included binding and bit 2 marks a full invalidation.
     * Starting at -1 sets every bit, so the binding already counts as pending before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        // The size 24 covers slots 0 to 23. The view in slot 1 (llIncentives) contains one include
        // of layout_incentives, and that include's binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, new String[]{"layout_incentives"}, new int[]{2}, new int[]{R.layout.layout_incentives});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linMain, 3);
        sViewsWithIds.put(R.id.llStatsIndicator, 4);
        sViewsWithIds.put(R.id.circleViewAcceptance, 5);
        sViewsWithIds.put(R.id.tvAcceptanceRate, 6);
        sViewsWithIds.put(R.id.circleViewRatings, 7);
        sViewsWithIds.put(R.id.tvRatingRate, 8);
        sViewsWithIds.put(R.id.circleViewCancellation, 9);
        sViewsWithIds.put(R.id.tvCancellationRate, 10);
        sViewsWithIds.put(R.id.linLowBalance, 11);
        sViewsWithIds.put(R.id.tvLowBalanceMessage, 12);
        sViewsWithIds.put(R.id.llStats, 13);
        sViewsWithIds.put(R.id.linLastTrip, 14);
        sViewsWithIds.put(R.id.tvLastTripTime, 15);
        sViewsWithIds.put(R.id.tvLastTripFare, 16);
        sViewsWithIds.put(R.id.linTodayTrip, 17);
        sViewsWithIds.put(R.id.tvTodayTotalTrip, 18);
        sViewsWithIds.put(R.id.tvTodayTotalFare, 19);
        sViewsWithIds.put(R.id.llAchieveTarget, 20);
        sViewsWithIds.put(R.id.linLeft, 21);
        sViewsWithIds.put(R.id.tvTitle, 22);
        sViewsWithIds.put(R.id.tvPrice, 23);
    }

    public LayoutBottomSheetHomeNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, index 0, which onFieldChange maps to the
        // included binding.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and returns the filled array: the root in slot 0, the
        // tagged incentives container in slot 1, the included binding in slot 2, and the id-mapped
        // views in slots 3 to 23.
        Object[] objArr = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.bottomSheet = (LinearLayout) objArr[0];
        // The root and the incentives container carried tags that were needed only for mapping.
        // Clearing them frees the view tags for other code.
        this.bottomSheet.setTag(null);
        this.circleViewAcceptance = (CircleProgressView) objArr[5];
        this.circleViewCancellation = (CircleProgressView) objArr[9];
        this.circleViewRatings = (CircleProgressView) objArr[7];
        this.included = (LayoutIncentivesBinding) objArr[2];
        // Marks this binding as the container of the nested one, so the nested binding's rebind
        // requests are routed through this binding.
        setContainedBinding(this.included);
        this.linLastTrip = (LinearLayout) objArr[14];
        this.linLeft = (LinearLayout) objArr[21];
        this.linLowBalance = (LinearLayout) objArr[11];
        this.linMain = (LinearLayout) objArr[3];
        this.linTodayTrip = (LinearLayout) objArr[17];
        this.llAchieveTarget = (LinearLayout) objArr[20];
        this.llIncentives = (LinearLayout) objArr[1];
        this.llIncentives.setTag(null);
        this.llStats = (LinearLayout) objArr[13];
        this.llStatsIndicator = (LinearLayout) objArr[4];
        this.tvAcceptanceRate = (CustomTextView) objArr[6];
        this.tvCancellationRate = (CustomTextView) objArr[10];
        this.tvLastTripFare = (CustomTextView) objArr[16];
        this.tvLastTripTime = (CustomTextView) objArr[15];
        this.tvLowBalanceMessage = (CustomTextView) objArr[12];
        this.tvPrice = (CustomTextView) objArr[23];
        this.tvRatingRate = (CustomTextView) objArr[8];
        this.tvTitle = (CustomTextView) objArr[22];
        this.tvTodayTotalFare = (CustomTextView) objArr[19];
        this.tvTodayTotalTrip = (CustomTextView) objArr[18];
        // Stores this binding on the root so it can later be found from the view. invalidateAll
        // then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by 2. The coming full pass
            // covers that change anyway.
            this.mDirtyFlags = 2;
        }
        // Invalidating the nested binding too means one call refreshes both layouts.
        this.included.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the nested binding also counts, so a caller waiting on this method
        // sees both levels settled.
        if (this.included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so both follow one lifecycle.
        this.included.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the only observed field. Any other index is ignored.
            case 0:
                return onChangeIncluded((LayoutIncentivesBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncluded(LayoutIncentivesBinding IncludedLayoutIncentivesBinding, int fieldId) {
        // Only field id 0 marks this binding dirty. Other ids return false and cause no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps an existing full-invalidation bit; for example, flags of 2 become 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before any work, so a change arriving mid-pass sets
            // a fresh bit and triggers another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // No view here has a bound expression, so the pass only runs the nested binding's pending
        // work.
        executeBindingsOn(this.included);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables. Every id returns true, and the value is discarded.
        return true;
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout into root, attaching it only when attachToRoot is true, and returns
        // the binding created for that layout.
        return (LayoutBottomSheetHomeNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_home_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against a parent, then binds the detached view.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_home_new, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag after inflation. A view from another
        // layout, or one whose tag was replaced, fails here, and the message shows the tag it
        // actually had.
        if ("layout/layout_bottom_sheet_home_new_0".equals(view.getTag())) {
            return new LayoutBottomSheetHomeNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
