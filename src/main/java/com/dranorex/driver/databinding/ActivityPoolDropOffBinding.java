/*
 * Wraps the inflated drop-off screen layout, exposing its views as public fields and owning two
 * nested bindings for the included map and transparent toolbar layouts. The static tables tell
 * mapBindings which array slot each view fills. The constructor then casts each slot into a field,
 * attaches the nested bindings and calls invalidateAll, so a first binding pass is scheduled.
 * Invalidation, the pending check, the lifecycle owner and execution are each forwarded to both
 * nested bindings after this object's own dirty flags are handled, and those flags are guarded by
 * synchronizing on the instance.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPoolDropOffBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to 15, the same slot count the constructor passes to mapBindings, so all slot
        // numbers here share one space: 0 and 1 for the root and its frame, 2 and 3 for the
        // includes, and 4 to 14 for views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Both included layouts sit inside the view at slot 1, the FrameLayout field. The arrays
        // are matched by position, so the map layout's binding lands in slot 2 and the toolbar's
        // in slot 3.
        sIncludes.setIncludes(
                1, new String[]{"map_layout", "transparnt_toolbar_for_back"},
                new int[]{2, 3},
                new int[]{R.layout.map_layout, R.layout.transparnt_toolbar_for_back});
        // Each id maps to the slot whose cast in the constructor must agree with the view's real
        // class; for example, btnCall at 14 is read back as a CustomButton, and a mismatch throws
        // ClassCastException during construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivNavigation, 4);
        sViewsWithIds.put(R.id.tvTimeAway, 5);
        sViewsWithIds.put(R.id.ivUserImage, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvRatings, 8);
        sViewsWithIds.put(R.id.linDropOff, 9);
        sViewsWithIds.put(R.id.iv_pickup, 10);
        sViewsWithIds.put(R.id.tvDropOffLocation, 11);
        sViewsWithIds.put(R.id.ivDirectionPickup, 12);
        sViewsWithIds.put(R.id.btnCompleteTrip, 13);
        sViewsWithIds.put(R.id.btnCall, 14);
    }

    // views
    @NonNull
    public final CustomButton btnCall;
    @NonNull
    public final CustomButton btnCompleteTrip;
    @NonNull
    public final ImageView ivDirectionPickup;
    @NonNull
    public final ImageView ivNavigation;
    @NonNull
    public final AppCompatImageView ivPickup;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final LinearLayout linDropOff;
    @NonNull
    public final CustomTextView tvDropOffLocation;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvRatings;
    @NonNull
    public final CustomTextView tvTimeAway;
    @Nullable
    public final TransparntToolbarForBackBinding included;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @Nullable
    private final MapLayoutBinding mboundView11;
    // runtime
    private long mDirtyFlags = -1;

    public ActivityPoolDropOffBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field, id 0, which onFieldChange routes to the
        // included toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnCall = (CustomButton) bindings[14];
        this.btnCompleteTrip = (CustomButton) bindings[13];
        this.included = (TransparntToolbarForBackBinding) bindings[3];
        // Registering the nested binding lets this parent drive its rebinding; the map binding is
        // registered the same way below.
        setContainedBinding(this.included);
        this.ivDirectionPickup = (ImageView) bindings[12];
        this.ivNavigation = (ImageView) bindings[4];
        this.ivPickup = (AppCompatImageView) bindings[10];
        this.ivUserImage = (ImageView) bindings[6];
        this.linDropOff = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and the frame are bound without ids, so their tags are cleared here. setRootTag
        // afterwards ties this binding to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (MapLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.tvDropOffLocation = (CustomTextView) bindings[11];
        this.tvName = (CustomTextView) bindings[7];
        this.tvRatings = (CustomTextView) bindings[8];
        this.tvTimeAway = (CustomTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
    //static method

    @NonNull
    public static ActivityPoolDropOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot) {
        return inflate(layoutInflater, viewGroup, isAttachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolDropOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean isAttachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to viewGroup when isAttachToRoot is true and returns
        // the binding built for this layout.
        return android.databinding.DataBindingUtil.<ActivityPoolDropOffBinding>inflate(layoutInflater, R.layout.activity_pool_drop_off, viewGroup, isAttachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPoolDropOffBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolDropOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is detached, and bind() still checks its tag.
        return bind(layoutInflater.inflate(R.layout.activity_pool_drop_off, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPoolDropOffBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolDropOffBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact tag. A view from any other layout, or one with a
        // null tag, fails equals and raises RuntimeException here instead of failing on a bad cast
        // later.
        if (!"layout/activity_pool_drop_off_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPoolDropOffBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 1, the full-invalidate flag, which is separate from bit 0 that
            // onChangeIncluded sets. Assigning it replaces any pending bits rather than ORing with
            // them.
            mDirtyFlags = 2;
        }
        // The nested bindings are invalidated too, so a full refresh also redraws the map and
        // toolbar content.
        mboundView11.invalidateAll();
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, even when this object's
        // own flags are zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as accepted and its value is dropped, since nothing here
        // stores variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar slot reserved by the constructor; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((TransparntToolbarForBackBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncluded(TransparntToolbarForBackBinding Included, int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the toolbar marks this binding dirty by setting bit 0x1. Other
            // field ids return false, so no rebind is requested for them.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving while bindings run
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(mboundView11);
        executeBindingsOn(included);
    }
}
