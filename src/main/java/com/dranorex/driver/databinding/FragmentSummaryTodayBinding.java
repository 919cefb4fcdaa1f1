/*
 * Holds direct references to the views of the fragment_summary_today layout: five CustomTextViews,
 * three LinearLayouts and a RecyclerView, all located by id once at construction. Callers get an
 * instance from inflate(), which inflates the layout and builds the binding, or from bind(), which
 * first checks that an existing view was inflated from this layout. The constructor maps the
 * views, tags the root and schedules a binding pass. The dirty flag it sets is cleared by
 * executeBindings() without writing to any view, so text and list content come from callers using
 * the public fields.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentSummaryTodayBinding extends ViewDataBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The linear layouts take slots 3, 5 and 7, each placed just before the text view mapped after
     * it, so slot numbers mirror the order in the map, not the type of view.
     */
    @Nullable

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTotal, 1);
        sViewsWithIds.put(R.id.tvDate, 2);
        sViewsWithIds.put(R.id.linLeft, 3);
        sViewsWithIds.put(R.id.tvOnlineTime, 4);
        sViewsWithIds.put(R.id.linMiddle, 5);
        sViewsWithIds.put(R.id.tvTotalCashCollected, 6);
        sViewsWithIds.put(R.id.linRight, 7);
        sViewsWithIds.put(R.id.tvTotalTrips, 8);
        sViewsWithIds.put(R.id.recycler, 9);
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
     * Every bit is set initially; any nonzero value counts as a pending binding pass.
     */
    private long mDirtyFlags = -1L;


    public FragmentSummaryTodayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 0 means no observable fields are tracked, so onFieldChange() always returns false.
        super(bindingComponent, root, 0);
        // Uses 10 slots, the 9 mapped ids plus the root at slot 0. For example, tvTotal is read
        // from bindings[1] and tvTotalTrips from bindings[8], matching their entries in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.linLeft = (LinearLayout) bindings[3];
        this.linMiddle = (LinearLayout) bindings[5];
        this.linRight = (LinearLayout) bindings[7];
        // The root is also a LinearLayout; it is taken from slot 0 and kept private, while
        // linLeft, linMiddle and linRight are exposed.
        this.boundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag string that bind() checks, so the root no longer holds it once
        // bound.
        this.boundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[9];
        this.tvDate = (CustomTextView) bindings[2];
        this.tvOnlineTime = (CustomTextView) bindings[4];
        this.tvTotal = (CustomTextView) bindings[1];
        this.tvTotalCashCollected = (CustomTextView) bindings[6];
        this.tvTotalTrips = (CustomTextView) bindings[8];

        // Stores this binding on the root view so the binding can be retrieved from the view
        // later.
        setRootTag(root);

        invalidateAll();
    }


    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Overwrites any earlier value with 1; only zero versus nonzero is read by
            // hasPendingBindings().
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

        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;


        return variableSet;

    }


    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            // Clearing happens inside the same lock as the read, so a concurrent invalidateAll()
            // is not lost between the two steps.
            mDirtyFlags = 0;

        }

    }


    @NonNull

    public static FragmentSummaryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return (FragmentSummaryTodayBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_summary_today, root, attachToRoot, bindingComponent);

    }


    @NonNull

    public static FragmentSummaryTodayBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflates with no parent and without attaching, then relies on bind() to confirm the
        // root's tag.
        return bind(inflater.inflate(R.layout.fragment_summary_today, null, false), component);

    }


    @NonNull

    public static FragmentSummaryTodayBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentSummaryTodayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Any view not inflated from this layout, including one with a null tag, fails this check
        // and causes a RuntimeException.
        if (!"layout/fragment_summary_today_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new FragmentSummaryTodayBinding(bindingComponent, view);

    }


}
