/*
 * Concrete binding for the passenger main layout. A static table maps the layout's four bound
 * views into fixed slots: slot 0 is the root ConstraintLayout, 1 the Toolbar that holds the
 * include, 2 the included toolbar binding, and 3 the container found by id. The binding declares
 * no variables of its own, so its dirty flags only track the included binding plus a full refresh.
 * Invalidation, pending checks, lifecycle owner and execution are all passed on to the included
 * binding.
 */
package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityPassengerMainBindingImpl extends ActivityPassengerMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for four views. The include set on the view at slot 1 inflates the toolbar layout,
        // and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.lorrolor.busseatlk.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag; the container goes in slot 3.
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.agentMainContainer, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityPassengerMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPassengerMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here just the included binding, which
        // onFieldChange handles as id 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (com.lorrolor.busseatlk.databinding.ToolbarBinding) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags used while mapping views, now that each view is held in a field.
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, the flag for a full refresh; bit 0 is reserved for changes reported
                // by the included binding.
                mDirtyFlags = 0x2L;
        }
        included.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The pending check also asks the child, so bindings waiting only in the toolbar still
        // count.
        if (included.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        included.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included toolbar binding; any other id reports no change.
                return onChangeIncluded((com.lorrolor.busseatlk.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncluded(com.lorrolor.busseatlk.databinding.ToolbarBinding IncludedViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 of the child marks this binding dirty and is reported as
                        // handled.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during
            // execution sets a fresh flag and schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(included);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included
        flag 1 (0x2L): null
    flag mapping end*/
}
