/*
 * Binds a layout_user_trip view, a LinearLayout root holding an image and three CustomTextViews.
 * The binding exposes the image and the three text views as public fields for callers to fill in.
 * The static id table assigns each child view a slot, mapBindings fills those slots from the view
 * tree, and the constructor casts them into fields. No variables exist, so binding passes only
 * clear mDirtyFlags, the state shared by the synchronized methods.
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

/**
 * Binding for layout_user_trip, one trip line of the home bottom sheet: the image, the name, the
 * time and the price. No variables.
 */
public class LayoutUserTripBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvPrice;
    @NonNull
    public final CustomTextView tvTime;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins at -1, so hasPendingBindings is true until executeBindings first clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutUserTripBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four ids in sViewsWithIds. The count must stay larger
        // than the highest slot used there.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivUserImage = (ImageView) bindings[1];
        this.tvName = (CustomTextView) bindings[2];
        // Slots follow sViewsWithIds, not field order: tvTime is 3 and tvPrice is 4, so a change
        // to the table must be matched by the indexes read here.
        this.tvPrice = (CustomTextView) bindings[4];
        this.tvTime = (CustomTextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout tag here, so a later bind on it throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock, and requestRebind then schedules executeBindings, whose
        // only effect is clearing that flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no change ever reaches here with
        // work to do.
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
        sIncludes = null;
        // Maps each child view id to its slot in the array that mapBindings returns. A view whose
        // id is not listed stays unreachable from this binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivUserImage, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
    }

    @NonNull
    public static LayoutUserTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUserTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the optional parent and create the binding.
        return DataBindingUtil.<LayoutUserTripBinding>inflate(inflater, R.layout.layout_user_trip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutUserTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUserTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so its root layout_ attributes are not applied
        // against a container before bind checks the tag.
        return bind(inflater.inflate(R.layout.layout_user_trip, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutUserTripBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUserTripBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact tag string passes. Any other view, or a null tag on an already bound
        // root, throws with that tag in the message.
        if (!"layout/layout_user_trip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUserTripBinding(bindingComponent, view);
    }
}
