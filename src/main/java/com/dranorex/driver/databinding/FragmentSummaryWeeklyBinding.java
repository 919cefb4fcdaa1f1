/*
 * Holds direct references to the views of the fragment_summary_weekly layout: an AppCompatSpinner,
 * five CustomTextViews, three LinearLayouts and a RecyclerView, located by id once at
 * construction. inflate() inflates the layout and builds the binding, while bind() first checks
 * that an existing view carries this layout's tag. The constructor then maps the views, tags the
 * root and schedules a binding pass. Its dirty flag, guarded by the lock on this, is the only
 * mutable state. executeBindings() clears the flag and writes nothing to the views, so callers set
 * all content through the public fields.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentSummaryWeeklyBinding extends ViewDataBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * spinnerWeeks takes slot 1 here, so the views it shares with FragmentSummaryTodayBinding sit
     * one slot higher; for example tvTotal is 2 here and 1 there.
     */
    @Nullable

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.spinnerWeeks, 1);
        sViewsWithIds.put(R.id.tvTotal, 2);
        sViewsWithIds.put(R.id.tvDate, 3);
        sViewsWithIds.put(R.id.linLeft, 4);
        sViewsWithIds.put(R.id.tvOnlineTime, 5);
        sViewsWithIds.put(R.id.linMiddle, 6);
        sViewsWithIds.put(R.id.tvTotalCashCollected, 7);
        sViewsWithIds.put(R.id.linRight, 8);
        sViewsWithIds.put(R.id.tvTotalTrips, 9);
        sViewsWithIds.put(R.id.recycler, 10);
    }


    // views

    @NonNull

    public final LinearLayout linLeft;

    @NonNull

    public final LinearLayout linMiddle;

    @NonNull

    public final LinearLayout linRight;

    @NonNull

    public final RecyclerView recycler;

    @NonNull

    public final AppCompatSpinner spinnerWeeks;

    @NonNull

    public final CustomTextView tvDate;

    @NonNull

    public final CustomTextView tvOnlineTime;

    @NonNull

    public final CustomTextView tvTotal;

    @NonNull

    public final CustomTextView tvTotalCashCollected;

    @NonNull

    public final CustomTextView tvTotalTrips;


    @NonNull

    private final LinearLayout boundView0;


    /**
     * All bits start set; any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = -1L;


    public FragmentSummaryWeeklyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Declares 0 observable fields to the base class, leaving onFieldChange() with nothing to
        // react to.
        super(bindingComponent, root, 0);
        // Uses 11 slots, the 10 mapped ids plus the root; recycler is read from bindings[10] and
        // spinnerWeeks from bindings[1], as mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.linLeft = (LinearLayout) bindings[4];
        this.linMiddle = (LinearLayout) bindings[6];
        this.linRight = (LinearLayout) bindings[8];
        // The root LinearLayout comes from slot 0 and stays private; only the mapped views are
        // public.
        this.boundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag string that bind() compares, so the root no longer carries it
        // once bound.
        this.boundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[10];
        this.spinnerWeeks = (AppCompatSpinner) bindings[1];
        this.tvDate = (CustomTextView) bindings[3];
        this.tvOnlineTime = (CustomTextView) bindings[5];
        this.tvTotal = (CustomTextView) bindings[2];
        this.tvTotalCashCollected = (CustomTextView) bindings[7];
        this.tvTotalTrips = (CustomTextView) bindings[9];

        // Attaches this binding to the root view so the binding can be looked up from the view
        // afterwards.
        setRootTag(root);

        // Sets the dirty flag and requests a pass, so hasPendingBindings() is true straight after
        // construction.
        invalidateAll();
    }


    @Override

    public void invalidateAll() {

        synchronized (this) {

            mDirtyFlags = 1L;

        }

        requestRebind();

    }


    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;

            }

        }

        return false;

    }



    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }



    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Any variableId is reported as set, and the value is not kept.
        boolean variableSet = true;


        return variableSet;

    }


    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            // Reset within the lock that guarded the read; hasPendingBindings() stays false until
            // the next invalidateAll().
            mDirtyFlags = 0;

        }

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil handles inflation with the given parent and attach flag and creates the
        // binding, which is cast to this type.
        return (FragmentSummaryWeeklyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_summary_weekly, root, attachToRoot, bindingComponent);

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflates without a parent and without attaching, then sends the root through bind() for
        // the tag check.
        return bind(inflater.inflate(R.layout.fragment_summary_weekly, null, false), component);

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryWeeklyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Only an exact tag match passes; a null tag or another layout's tag throws, and the
        // message includes the tag that was found.
        if (!"layout/fragment_summary_weekly_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new FragmentSummaryWeeklyBinding(bindingComponent, view);

    }


}
