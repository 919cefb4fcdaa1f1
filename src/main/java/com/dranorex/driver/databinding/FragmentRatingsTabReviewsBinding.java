/*
 * Holds direct references to the views of the fragment_ratings_tab_reviews layout, a RecyclerView
 * and a CustomTextView, which are located once when the binding is built. Both inflate() and
 * bind() end in the constructor, which maps the view tree by id, tags the root and marks the
 * binding dirty. The dirty flag is the only mutable state, and executeBindings() only clears it
 * and writes nothing to the views, so callers set view content through the public fields.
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
import android.widget.RelativeLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class FragmentRatingsTabReviewsBinding extends ViewDataBinding {

    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 belongs to the
     * root view, so the ids start at 1.
     */
    @Nullable

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.tvError, 2);
    }


    // views

    @NonNull

    public final RecyclerView recycler;

    @NonNull

    public final CustomTextView tvError;


    @NonNull

    private final RelativeLayout boundView0;


    /**
     * Starts with every bit set, so a new binding reports pending work even before invalidateAll()
     * runs.
     */
    private long mDirtyFlags = -1L;


    public FragmentRatingsTabReviewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Size 3 is the root plus the two mapped ids; the view with id recycler lands in
        // bindings[1] because sViewsWithIds maps it to 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.boundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag string that bind() compares against, so the root no longer carries
        // that tag once bound.
        this.boundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        this.tvError = (CustomTextView) bindings[2];

        setRootTag(root);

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

        boolean variableSet = true;


        return variableSet;

    }


    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            // Reset under the same lock as the read, so hasPendingBindings() returns false until
            // invalidateAll() sets the flag again.
            mDirtyFlags = 0;

        }

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return (FragmentRatingsTabReviewsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ratings_tab_reviews, root, attachToRoot, bindingComponent);

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {

        return bind(inflater.inflate(R.layout.fragment_ratings_tab_reviews, null, false), component);

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }


    @NonNull

    public static FragmentRatingsTabReviewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // Only a root inflated from this layout carries this exact tag; any other view, including
        // one whose tag is null, throws here.
        if (!"layout/fragment_ratings_tab_reviews_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new FragmentRatingsTabReviewsBinding(bindingComponent, view);

    }


}
