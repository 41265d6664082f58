/*
 * Connects the views of a PaymentMethodActivity's layout to that activity's fields and later
 * releases them. The constructor looks up each required view by id under a source view, casts it
 * to the field's type and assigns it. unbind drops the target reference and sets every one of
 * those fields back to null. Construction must happen after the activity's layout is set, and
 * unbind may run only once per binding.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is held until unbind so that method can reach the
   * same fields, and it becomes null afterwards, which marks the binding as cleared.
   */
  private PaymentMethodActivity target;

  @UiThread
  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
    // The window's decor view is the root of the whole window, so every id below is searched
    // across the activity's full view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message carries the quoted field description if
    // the id is absent under source or the view is not of the given class. A layout missing any of
    // these ids therefore cannot be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnConfirmBooking = Utils.findRequiredViewAsType(source, R.id.btnConfirmBooking, "field 'btnConfirmBooking'", Button.class);
    target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
    target.tvPassengerTele = Utils.findRequiredViewAsType(source, R.id.tvPassengerTele, "field 'tvPassengerTele'", TextView.class);
    target.tvPassengerEmail = Utils.findRequiredViewAsType(source, R.id.tvPassengerEmail, "field 'tvPassengerEmail'", TextView.class);
    target.tvBusName = Utils.findRequiredViewAsType(source, R.id.tvBusName, "field 'tvBusName'", TextView.class);
    target.tvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'tvRouteStart'", TextView.class);
    target.tvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'tvRouteEnd'", TextView.class);
    target.tvTripDate = Utils.findRequiredViewAsType(source, R.id.tvTripDate, "field 'tvTripDate'", TextView.class);
    target.tvTripDeparture = Utils.findRequiredViewAsType(source, R.id.tvTripDeparture, "field 'tvTripDeparture'", TextView.class);
    target.tvTripDepartureTime = Utils.findRequiredViewAsType(source, R.id.tvTripDepartureTime, "field 'tvTripDepartureTime'", TextView.class);
    target.tvTripArrival = Utils.findRequiredViewAsType(source, R.id.tvTripArrival, "field 'tvTripArrival'", TextView.class);
    target.tvTripArrivalTime = Utils.findRequiredViewAsType(source, R.id.tvTripArrivalTime, "field 'tvTripArrivalTime'", TextView.class);
    target.tvBookedSeats = Utils.findRequiredViewAsType(source, R.id.tvBookedSeats, "field 'tvBookedSeats'", TextView.class);
    target.tvBusFare = Utils.findRequiredViewAsType(source, R.id.tvBusFare, "field 'tvBusFare'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.llBusSummary = Utils.findRequiredViewAsType(source, R.id.llBusSummary, "field 'llBusSummary'", LinearLayout.class);
    target.llPassengerSummary = Utils.findRequiredViewAsType(source, R.id.llPassengerSummary, "field 'llPassengerSummary'", LinearLayout.class);
    target.llFareSummary = Utils.findRequiredViewAsType(source, R.id.llFareSummary, "field 'llFareSummary'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodActivity target = this.target;
    // The target is copied to a local and checked so that a second unbind call throws rather than
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the activity no longer keeps references to
    // these views after unbinding.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnConfirmBooking = null;
    target.tvPassengerName = null;
    target.tvPassengerTele = null;
    target.tvPassengerEmail = null;
    target.tvBusName = null;
    target.tvRouteStart = null;
    target.tvRouteEnd = null;
    target.tvTripDate = null;
    target.tvTripDeparture = null;
    target.tvTripDepartureTime = null;
    target.tvTripArrival = null;
    target.tvTripArrivalTime = null;
    target.tvBookedSeats = null;
    target.tvBusFare = null;
    target.tvSummary = null;
    target.llBusSummary = null;
    target.llPassengerSummary = null;
    target.llFareSummary = null;
  }
}
