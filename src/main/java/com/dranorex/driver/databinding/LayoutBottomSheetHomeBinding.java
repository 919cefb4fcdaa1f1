/*
 * Binds the home bottom sheet layout, which includes layout_user_trip twice, and exposes the two
 * nested LayoutUserTripBinding instances next to the sheet's own containers and texts. The
 * constructor maps the tree, with the two includes hosted in the FrameLayouts at slots 1 and 2. It
 * also links each nested binding to this one and marks everything dirty. Pending state lives in
 * three bits of mDirtyFlags plus each child's own state, so invalidation, pending checks,
 * lifecycle owners and binding execution are all passed on to both children. executeBindings
 * evaluates nothing of its own and only runs the children's pending bindings.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.common.widget.CustomTextView;
import com.dranorex.driver.R;

public class LayoutBottomSheetHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all: the root at 0, the two FrameLayout hosts at 1 and 2, their included
        // bindings at 3 and 4, and the id-mapped views at 5 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 hosts one layout_user_trip whose binding is stored in slot 3; the
        // next line does the same for slot 2 into slot 4.
        sIncludes.setIncludes(1, new String[] {"layout_user_trip"}, new int[] {3}, new int[] {R.layout.layout_user_trip});
        sIncludes.setIncludes(2, new String[] {"layout_user_trip"}, new int[] {4}, new int[] {R.layout.layout_user_trip});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llLastTrip, 5);
        sViewsWithIds.put(R.id.tvLastTrip, 6);
        sViewsWithIds.put(R.id.llTodaysTrip, 7);
        sViewsWithIds.put(R.id.tvTodayTrip, 8);
    }
    @NonNull
    public final LinearLayout bottomSheet;
    @Nullable
    public final LayoutUserTripBinding layoutLastTrip;
    @Nullable
    public final LayoutUserTripBinding layoutTodayTrip;
    @NonNull
    public final LinearLayout llLastTrip;
    @NonNull
    public final LinearLayout llTodaysTrip;
    @NonNull
    public final CustomTextView tvLastTrip;
    @NonNull
    public final CustomTextView tvTodayTrip;
    @NonNull
    private final FrameLayout boundView1;
    @NonNull
    private final FrameLayout boundView2;
    /**
     * The bits follow the flag mapping at the end: 0x1 is today's trip, 0x2 is last trip, and 0x4
     * is this binding's own full rebind. The starting value of -1 has all of them set.
     */
    private long mDirtyFlags = -1L;

    public LayoutBottomSheetHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two local observer ids, 0 and 1, which onFieldChange maps to
        // layoutTodayTrip and layoutLastTrip.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomSheet = (LinearLayout) bindings[0];
        this.bottomSheet.setTag(null);
        this.layoutLastTrip = (LayoutUserTripBinding) bindings[3];
        // Links the included binding to this one, so a rebind request from the child is passed up
        // here.
        setContainedBinding(this.layoutLastTrip);
        this.layoutTodayTrip = (LayoutUserTripBinding) bindings[4];
        setContainedBinding(this.layoutTodayTrip);
        this.llLastTrip = (LinearLayout) bindings[5];
        this.llTodaysTrip = (LinearLayout) bindings[7];
        this.boundView1 = (FrameLayout) bindings[1];
        // Clears the include host's binding tag after mapping, as is done for the root.
        this.boundView1.setTag(null);
        this.boundView2 = (FrameLayout) bindings[2];
        this.boundView2.setTag(null);
        this.tvLastTrip = (CustomTextView) bindings[6];
        this.tvTodayTrip = (CustomTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only this binding's own bit. The children are invalidated on the next two
            // lines, so the child bits stay clear unless a change arrives later.
            mDirtyFlags = 0x4L;
        }
        layoutLastTrip.invalidateAll();
        layoutTodayTrip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside either included binding also counts, even when this binding's own
        // flags are zero.
        if (layoutLastTrip.hasPendingBindings()) {
            return true;
        }
        if (layoutTodayTrip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here; any id and value are accepted by returning true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings receive the same owner, so all three observe against one
        // lifecycle.
        layoutLastTrip.setLifecycleOwner(lifecycleOwner);
        layoutTodayTrip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 belongs to today's trip and id 1 to last trip, matching bits 0x1 and
                // 0x2.
                return onChangeLayoutTodayTrip((LayoutUserTripBinding) object, fieldId);
            case 1:
                return onChangeLayoutLastTrip((LayoutUserTripBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTodayTrip(LayoutUserTripBinding LayoutTodayTrip, int fieldId) {
        // Only field id 0 marks the binding dirty. For any other id the method returns false,
        // which asks for no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutLastTrip(LayoutUserTripBinding LayoutLastTrip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The parent's flags are cleared first. Then each child runs its own pending bindings,
        // last trip before today's trip.
        executeBindingsOn(layoutLastTrip);
        executeBindingsOn(layoutTodayTrip);
    }
    // Inflate and Bind Methods

    @NonNull
    public static LayoutBottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutBottomSheetHomeBinding) DataBindingUtil.<LayoutBottomSheetHomeBinding>inflate(inflater, R.layout.layout_bottom_sheet_home,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag and builds the binding together with
        // its nested ones.
        return bind(inflater.inflate(R.layout.layout_bottom_sheet_home, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBottomSheetHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomSheetHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/layout_bottom_sheet_home_0; any other value, null
        // included, throws a RuntimeException that names it.
        if (!"layout/layout_bottom_sheet_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomSheetHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutTodayTrip
        flag 1 (0x2L): layoutLastTrip
        flag 2 (0x4L): null
    flag mapping end*/
}
