/*
 * Binds the pick-up screen layout to typed view fields, so callers reach its buttons, images and
 * text views without lookups. The constructor walks the inflated tree once through mapBindings and
 * fills a 15-slot array whose indices come from the static tables. Slot 0 is the root
 * LinearLayout, and slot 1 is the FrameLayout that holds two included layouts at slots 2 and 3.
 * Slots 4 to 14 hold the views listed by id. Invalidation, pending checks, lifecycle owner and
 * execution are each passed on to both included bindings, while mDirtyFlags, guarded by
 * synchronizing on this, records whether a rebind is due.
 */
package com.dranorex.driver.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.widget.CustomButton;
import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class ActivityPoolPickUpBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which child layouts come from include tags and which slots their bindings
     * land in; it is filled once in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; for example R.id.btnCall is paired with 14,
     * and the constructor reads slot 14 back as btnCall.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton btnCall;
    @NonNull
    public final CustomButton btnStartTrip;
    @Nullable
    public final TransparntToolbarForBackBinding included;
    @NonNull
    public final ImageView ivDirectionPickup;
    @NonNull
    public final ImageView ivNavigation;
    @NonNull
    public final AppCompatImageView ivPickup;
    @NonNull
    public final ImageView ivUserImage;
    @NonNull
    public final LinearLayout linPickup;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Binding of the included map layout at slot 2; it has no public field, but every invalidate,
     * pending check, lifecycle and execute call still reaches it.
     */
    @Nullable
    private final MapLayoutBinding mboundView11;
    /**
     * Bit flags guarded by the lock on this: 1 marks a change reported by the included toolbar,
     * and 2 marks a full invalidation; -1 sets every bit, so a new instance counts as pending
     * until executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvPickupAddress;
    @NonNull
    public final CustomTextView tvRatings;
    @NonNull
    public final CustomTextView tvTimeAway;

    public ActivityPoolPickUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable local field, id 0, which onFieldChange routes
        // to the included toolbar binding.
        super(bindingComponent, root, 1);
        // The count 15 must be one more than the highest slot used in the static tables, or the
        // casts below would read the wrong entries.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnCall = (CustomButton) bindings[14];
        this.btnStartTrip = (CustomButton) bindings[13];
        this.included = (TransparntToolbarForBackBinding) bindings[3];
        setContainedBinding(this.included);
        this.ivDirectionPickup = (ImageView) bindings[12];
        this.ivNavigation = (ImageView) bindings[4];
        this.ivPickup = (AppCompatImageView) bindings[10];
        this.ivUserImage = (ImageView) bindings[6];
        this.linPickup = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind call on this same view fails the tag
        // check in bind and throws.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (FrameLayout) bindings[1];
        // The FrameLayout is not in sViewsWithIds, so mapBindings found it by its tag, which is
        // cleared here once it has been stored.
        this.mboundView1.setTag((Object) null);
        this.mboundView11 = (MapLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.tvName = (CustomTextView) bindings[7];
        this.tvPickupAddress = (CustomTextView) bindings[11];
        this.tvRatings = (CustomTextView) bindings[8];
        this.tvTimeAway = (CustomTextView) bindings[5];
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind that is queued sees a fully
        // built binding.
        invalidateAll();
    }

    /**
     * Flags this binding first, then both children, and only then asks for a rebind, so the
     * scheduled pass finds every level marked dirty.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.mboundView11.invalidateAll();
        this.included.invalidateAll();
        requestRebind();
    }

    /**
     * Reads this binding's own flags under the lock, then asks each child outside it; it is true
     * as soon as any of the three has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        if (this.included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.included.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No variables are bound here: any id is accepted, the value is dropped, and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncluded((TransparntToolbarForBackBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true to report the change; any other field id is ignored.
     */
    private boolean onChangeIncluded(TransparntToolbarForBackBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Evaluates no expressions of its own: it resets the flags under the lock, then executes the
     * map child and then the toolbar child.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.included);
    }

    @NonNull
    public static ActivityPoolPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPoolPickUpBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pool_pick_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPoolPickUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPickUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then passes the tree
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_pool_pick_up, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPoolPickUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPoolPickUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, a view from another layout, or a root already bound (its tag cleared by the
        // constructor) fails this test and throws a RuntimeException that names the tag it found.
        if ("layout/activity_pool_pick_up_0".equals(view.getTag())) {
            return new ActivityPoolPickUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(15);
        sIncludes = includedLayouts;
        // Index 1 is the FrameLayout that hosts both includes; the layout names, slots 2 and 3,
        // and layout ids are matched by position in the three arrays.
        includedLayouts.setIncludes(1, new String[]{"map_layout", "transparnt_toolbar_for_back"}, new int[]{2, 3}, new int[]{R.layout.map_layout, R.layout.transparnt_toolbar_for_back});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivNavigation, 4);
        sViewsWithIds.put(R.id.tvTimeAway, 5);
        sViewsWithIds.put(R.id.ivUserImage, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvRatings, 8);
        sViewsWithIds.put(R.id.linPickup, 9);
        sViewsWithIds.put(R.id.iv_pickup, 10);
        sViewsWithIds.put(R.id.tvPickupAddress, 11);
        sViewsWithIds.put(R.id.ivDirectionPickup, 12);
        sViewsWithIds.put(R.id.btnStartTrip, 13);
        sViewsWithIds.put(R.id.btnCall, 14);
    }
}
