/*
 * Binds the fragment_ratings_tab_ratings layout's five SeekBars to public fields, with the root
 * LinearLayout held privately. The static table numbers the bars from seekBarFive at slot 1 down
 * to seekBarOne at slot 5. The constructor picks each bar from the six-slot array that mapBindings
 * returns. All factories end in the constructor; after it marks the binding dirty, executeBindings
 * only clears the flag, since no variables or observed fields exist.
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
import android.widget.SeekBar;

import com.dranorex.driver.R;

public class FragmentRatingsTabRatingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set on creation. invalidateAll replaces them with 0x1 and executeBindings with
     * 0, each under this instance's lock.
     */
    private long mDirtyFlags = -1L;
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
    private final LinearLayout rootLinearLayout;

    public FragmentRatingsTabRatingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five bars at 1 to 5. The numbering runs in reverse of
        // the names, so seekBarOne is read from slot 5 and seekBarFive from slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLinearLayout = (LinearLayout) bindings[0];
        // Clears the layout marker that bind matched. setRootTag then links the binding to the
        // root view.
        this.rootLinearLayout.setTag(null);
        this.seekBarFive = (SeekBar) bindings[1];
        this.seekBarFour = (SeekBar) bindings[2];
        this.seekBarOne = (SeekBar) bindings[5];
        this.seekBarThree = (SeekBar) bindings[3];
        this.seekBarTwo = (SeekBar) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is dropped.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a bind pass is still owed, from construction until executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id returns true and the value is ignored, since the class has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 fields, so nothing observed can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means an invalidateAll arriving later is not
            // wiped out. No views are updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekBarFive, 1);
        sViewsWithIds.put(R.id.seekBarFour, 2);
        sViewsWithIds.put(R.id.seekBarThree, 3);
        sViewsWithIds.put(R.id.seekBarTwo, 4);
        sViewsWithIds.put(R.id.seekBarOne, 5);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding) DataBindingUtil.<com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding>inflate(inflater, com.dranorex.driver.R.layout.fragment_ratings_tab_ratings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives the bare root, which bind checks next.
        return bind(inflater.inflate(com.dranorex.driver.R.layout.fragment_ratings_tab_ratings, null, false), bindingComponent);
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails unless the view is a fresh root of this layout. Binding the same root twice also
        // throws, because its tag is null after the first constructor.
        if (!"layout/fragment_ratings_tab_ratings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dranorex.driver.databinding.FragmentRatingsTabRatingsBinding(bindingComponent, view);
    }
}
