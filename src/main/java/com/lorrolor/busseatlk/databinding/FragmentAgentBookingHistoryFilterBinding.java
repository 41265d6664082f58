/*
 * Typed access to the views of the fragment_agent_booking_history_filter layout, plus static
 * factories that inflate or bind it. Each field is final and non-null, set once by the protected
 * constructor, so a subclass must supply every view. Seven fields carry a Booked suffix and pair
 * by name with an unsuffixed field, while btSearch, frameLayout2, lbStatus and rgStatus stand
 * alone. The factories without a component pass DataBindingUtil's default component, and each ends
 * in DataBindingUtil with this layout's id, which picks the concrete binding class.
 */
package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lorrolor.busseatlk.util.CustomBoldTextView;
import com.lorrolor.busseatlk.util.CustomRegularTextView;

public abstract class FragmentAgentBookingHistoryFilterBinding extends ViewDataBinding {

    @NonNull
    public final CustomBoldTextView btClear;

    @NonNull
    public final CustomBoldTextView btClearBooked;

    @NonNull
    public final Button btSearch;

    @NonNull
    public final ConstraintLayout frameLayout2;

    @NonNull
    public final CustomBoldTextView lbDate;

    @NonNull
    public final CustomBoldTextView lbDateBooked;

    @NonNull
    public final CustomBoldTextView lbStatus;

    @NonNull
    public final LinearLayout llDate;

    @NonNull
    public final LinearLayout llDateBooked;

    @NonNull
    public final LinearLayout llDateParams;

    @NonNull
    public final LinearLayout llDateParamsBooked;

    @NonNull
    public final RadioGroup rgStatus;

    @NonNull
    public final CustomRegularTextView tvDate;

    @NonNull
    public final CustomRegularTextView tvDateBooked;

    @NonNull
    public final CustomRegularTextView tvDay;

    @NonNull
    public final CustomRegularTextView tvDayBooked;

    @NonNull
    public final CustomRegularTextView tvMonth;

    @NonNull
    public final CustomRegularTextView tvMonthBooked;

    /**
     * Stores the views in the order passed; a subclass that swaps two arguments of the same type,
     * such as tvDay and tvMonth, compiles but points each field at the wrong view.
     */
    protected FragmentAgentBookingHistoryFilterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomBoldTextView btClear, CustomBoldTextView btClearBooked, Button btSearch, ConstraintLayout frameLayout2, CustomBoldTextView lbDate, CustomBoldTextView lbDateBooked, CustomBoldTextView lbStatus, LinearLayout llDate, LinearLayout llDateBooked, LinearLayout llDateParams, LinearLayout llDateParamsBooked, RadioGroup rgStatus, CustomRegularTextView tvDate, CustomRegularTextView tvDateBooked, CustomRegularTextView tvDay, CustomRegularTextView tvDayBooked, CustomRegularTextView tvMonth, CustomRegularTextView tvMonthBooked) {
        // The superclass receives the root view and the count of observed fields, so change
        // tracking is set up before any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.btClear = btClear;
        this.btClearBooked = btClearBooked;
        this.btSearch = btSearch;
        this.frameLayout2 = frameLayout2;
        this.lbDate = lbDate;
        this.lbDateBooked = lbDateBooked;
        this.lbStatus = lbStatus;
        this.llDate = llDate;
        this.llDateBooked = llDateBooked;
        this.llDateParams = llDateParams;
        this.llDateParamsBooked = llDateParamsBooked;
        this.rgStatus = rgStatus;
        this.tvDate = tvDate;
        this.tvDateBooked = tvDateBooked;
        this.tvDay = tvDay;
        this.tvDayBooked = tvDayBooked;
        this.tvMonth = tvMonth;
        this.tvMonthBooked = tvMonthBooked;
    }

    @NonNull
    public static FragmentAgentBookingHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgentBookingHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast is needed because DataBindingUtil returns the general binding type; the result
        // for this layout id is a subclass of this class.
        return (FragmentAgentBookingHistoryFilterBinding) DataBindingUtil.<FragmentAgentBookingHistoryFilterBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.fragment_agent_booking_history_filter, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAgentBookingHistoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAgentBookingHistoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // view hierarchy.
        return (FragmentAgentBookingHistoryFilterBinding) DataBindingUtil.<FragmentAgentBookingHistoryFilterBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.fragment_agent_booking_history_filter, null, false, component);
    }

    public static FragmentAgentBookingHistoryFilterBinding bind(@NonNull View view) {
        // Uses the default component for a view that already holds this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAgentBookingHistoryFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Builds a binding around an existing view instead of inflating; the view must have been
        // inflated from this layout.
        return (FragmentAgentBookingHistoryFilterBinding) bind(component, view, com.lorrolor.busseatlk.R.layout.fragment_agent_booking_history_filter);
    }
}
