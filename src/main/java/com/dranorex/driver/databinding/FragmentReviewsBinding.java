/*
 * Holds direct references to twelve views of the fragment_reviews layout: four CustomTextViews, a
 * SwitchCompat, a rating bar, five seek bars and a RecyclerView. They are found once, when
 * inflate() or bind() reaches the constructor, which maps the view tree by id, tags the root and
 * schedules a binding pass. The only shared state is a single dirty flag guarded by the lock on
 * this. executeBindings() resets that flag and sets no view values, so all view content is written
 * by callers through the public fields.
 */
package com.dranorex.driver.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentReviewsBinding extends ViewDataBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 1 to 12 of the bindings array in the order listed; slot 0 holds the root
     * CoordinatorLayout.
     */
    @Nullable

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvDriverStatus, 1);
        sViewsWithIds.put(R.id.sw_availability, 2);
        sViewsWithIds.put(R.id.tvTotalRatings, 3);
        sViewsWithIds.put(R.id.ratingBar, 4);
        sViewsWithIds.put(R.id.tvTotalReviews, 5);
        sViewsWithIds.put(R.id.seekBarFive, 6);
        sViewsWithIds.put(R.id.seekBarFour, 7);
        sViewsWithIds.put(R.id.seekBarThree, 8);
        sViewsWithIds.put(R.id.seekBarTwo, 9);
        sViewsWithIds.put(R.id.seekBarOne, 10);
        sViewsWithIds.put(R.id.recycler, 11);
        sViewsWithIds.put(R.id.tvError, 12);
    }


    // views

    @NonNull

    public final AppCompatRatingBar ratingBar;

    @NonNull

    public final RecyclerView recycler;

    @NonNull

    public final SeekBar seekBarFive;

    @NonNull

    public final SeekBar seekBarFour;

    @NonNull

    public final SeekBar seekBarOne;

    @NonNull

    public final SeekBar seekBarThree;

    @NonNull

    public final SeekBar seekBarTwo;

    @NonNull

    public final SwitchCompat swAvailability;

    @NonNull

    public final CustomTextView tvDriverStatus;

    @NonNull

    public final CustomTextView tvError;

    @NonNull

    public final CustomTextView tvTotalRatings;

    @NonNull

    public final CustomTextView tvTotalReviews;


    @NonNull

    private final CoordinatorLayout boundView0;


    /**
     * Every bit is set at first; any nonzero value means a binding pass is still pending.
     */
    private long mDirtyFlags = -1L;


    public FragmentReviewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // Passes 0 observable fields to the base class, which is why onFieldChange() has nothing
        // to handle and returns false.
        super(bindingComponent, root, 0);
        // Uses 13 slots, the 12 mapped ids plus the root. For example, seekBarOne is read from
        // bindings[10] because R.id.seekBarOne is mapped to 10, so the seek bar slots follow the
        // map order rather than the numbers in the names.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.boundView0 = (CoordinatorLayout) bindings[0];
        // Removes the layout tag string that bind() checks, so the root view no longer carries it.
        this.boundView0.setTag(null);
        this.ratingBar = (AppCompatRatingBar) bindings[4];
        this.recycler = (RecyclerView) bindings[11];
        this.seekBarFive = (SeekBar) bindings[6];
        this.seekBarFour = (SeekBar) bindings[7];
        this.seekBarOne = (SeekBar) bindings[10];
        this.seekBarThree = (SeekBar) bindings[8];
        this.seekBarTwo = (SeekBar) bindings[9];
        this.swAvailability = (SwitchCompat) bindings[2];
        this.tvDriverStatus = (CustomTextView) bindings[1];
        this.tvError = (CustomTextView) bindings[12];
        this.tvTotalRatings = (CustomTextView) bindings[3];
        this.tvTotalReviews = (CustomTextView) bindings[5];

        // Records this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);

        // Marks the binding dirty and requests a first pass, so hasPendingBindings() is true right
        // after construction.
        invalidateAll();
    }


    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Sets a single bit whatever the previous value was; only the difference between zero
            // and nonzero matters to hasPendingBindings().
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

        // Reports success for every variableId and keeps no reference to the value.
        boolean variableSet = true;


        return variableSet;

    }


    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

    }


    @NonNull

    public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates with the given parent and attach flag and builds the binding;
        // the result is cast to this type.
        return (FragmentReviewsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_reviews, root, attachToRoot, bindingComponent);

    }


    @NonNull

    public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflates with no parent and without attaching, then passes the new root through the tag
        // check in bind().
        return bind(inflater.inflate(R.layout.fragment_reviews, null, false), component);

    }


    @NonNull

    public static FragmentReviewsBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentReviewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The tag string must match exactly; a view from another layout, or one with no tag,
        // throws a RuntimeException that names the tag it found.
        if (!"layout/fragment_reviews_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new FragmentReviewsBinding(bindingComponent, view);

    }


}
