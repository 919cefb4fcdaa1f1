/*
 * Gives typed access to four views of the on-ride layout, an ImageView, a ProgressBar and two
 * CustomTextViews, found once when the binding is built. Views are located by mapBindings through
 * the id table and cast in the constructor, which bind reaches only after the root's layout tag
 * matches. No data flows through the binding; the dirty flags just track pending rebinds.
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
import android.widget.ProgressBar;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutOnRideBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Slots 1-4 follow the id order here: ivUserImage, tvName, progressBarForDistance, tvKm.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final ProgressBar progressBarForDistance;
    @NonNull
    public final CustomTextView tvKm;
    @NonNull
    public final CustomTextView tvName;
    /**
     * All bits are set at first; invalidateAll sets the value to 1 and executeBindings sets it to
     * 0.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ivUserImage, 1);
        VIEWS_WITH_IDS.put(R.id.tvName, 2);
        VIEWS_WITH_IDS.put(R.id.progressBarForDistance, 3);
        VIEWS_WITH_IDS.put(R.id.tvKm, 4);
    }

    public LayoutOnRideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus four ids; a view whose class does not match its field
        // makes the cast throw.
        Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.ivUserImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag has already served bind and mapBindings, so it is cleared before
        // setRootTag stores the binding.
        this.rootLayout.setTag(null);
        this.progressBarForDistance = (ProgressBar) bindings[3];
        this.tvKm = (CustomTextView) bindings[4];
        this.tvName = (CustomTextView) bindings[2];
        setRootTag(root);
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

    /**
     * Always false: no observable fields are registered, since the super call passes 0 local field
     * ids.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOnRideBinding) DataBindingUtil.inflate(inflater, R.layout.layout_on_ride, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOnRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOnRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result through bind, so a missing or wrong root
        // tag surfaces here as a RuntimeException.
        return bind(inflater.inflate(R.layout.layout_on_ride, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutOnRideBinding bind(@NonNull View view) {
        // Fills in the default component so callers need not supply one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOnRideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The marker must match exactly; a tag such as "layout/layout_on_ride_1", or a null tag,
        // falls through to the throw.
        if ("layout/layout_on_ride_0".equals(view.getTag())) {
            return new LayoutOnRideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
