/*
 * Finds the views of the agent booking-history filter layout and keeps them for data binding; the
 * layout has no variables, so nothing is ever bound. The public constructor walks the inflated
 * tree once with mapBindings and hands the views to the superclass in slot order. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under this object's lock. invalidateAll
 * sets a flag and requests a pass, hasPendingBindings reports whether a flag is still set, and
 * executeBindings clears the flags.
 */
package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentAgentBookingHistoryFilterBindingImpl extends FragmentAgentBookingHistoryFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: 0 is the root ScrollView (found by its layout tag), and 1-18 are the
        // views with ids, in the same alphabetical order as the super constructor's parameters.
        // The layout includes nothing.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.btClear, 1);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.btClearBooked, 2);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.btSearch, 3);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.frameLayout2, 4);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.lbDate, 5);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.lbDateBooked, 6);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.lbStatus, 7);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.llDate, 8);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.llDateBooked, 9);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.llDateParams, 10);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.llDateParamsBooked, 11);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.rgStatus, 12);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvDate, 13);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvDateBooked, 14);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvDay, 15);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvDayBooked, 16);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvMonth, 17);
        sViewsWithIds.put(com.lorrolor.busseatlk.R.id.tvMonthBooked, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * The count 19 must be one more than the highest slot in sViewsWithIds; a view given slot 19
     * or higher would not fit the array mapBindings fills.
     */
    public FragmentAgentBookingHistoryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's type in the layout; a different type throws
     * ClassCastException while the binding is built.
     */
    private FragmentAgentBookingHistoryFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0: the layout has no variables and no observed fields.
        super(bindingComponent, root, 0
            , (com.lorrolor.busseatlk.util.CustomBoldTextView) bindings[1]
            , (com.lorrolor.busseatlk.util.CustomBoldTextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (com.lorrolor.busseatlk.util.CustomBoldTextView) bindings[5]
            , (com.lorrolor.busseatlk.util.CustomBoldTextView) bindings[6]
            , (com.lorrolor.busseatlk.util.CustomBoldTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[13]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[14]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[15]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[16]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[17]
            , (com.lorrolor.busseatlk.util.CustomRegularTextView) bindings[18]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // mapBindings found the root by its tag, so the tag is cleared to leave the view's tag
        // free for other uses.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which is how the binding is looked up later from
        // that view.
        setRootTag(root);
        // Schedules the first pass, which replaces the all-ones value the field starts with.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the flag that maps to no variable. Setting it just forces the next pass
                // to run.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released; it only schedules a pass and does not run
        // executeBindings here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is still due; once executeBindings has run, this is
            // 0 and the method returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock; there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
