/*
 * Connects each view field of ConfirmBookingActivity to the view with the matching id and later
 * clears those fields again. The one-argument constructor searches the activity window's decor
 * view, so it finds views only after setContentView has run, as onCreate ensures before calling
 * ButterKnife.bind. unbind succeeds once per instance: it nulls its target first, so a second call
 * throws IllegalStateException.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class ConfirmBookingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ConfirmBookingActivity target;

  @UiThread
  public ConfirmBookingActivity_ViewBinding(ConfirmBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmBookingActivity_ViewBinding(ConfirmBookingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnConfirmBooking = Utils.findRequiredViewAsType(source, R.id.btnConfirmBooking, "field 'btnConfirmBooking'", Button.class);
    target.tvPassengerName = Utils.findRequiredViewAsType(source, R.id.tvPassengerName, "field 'tvPassengerName'", TextView.class);
    target.tvPassengerTele = Utils.findRequiredViewAsType(source, R.id.tvPassengerTele, "field 'tvPassengerTele'", TextView.class);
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
    target.tvReferredBy = Utils.findRequiredViewAsType(source, R.id.tvReferredBy, "field 'tvReferredBy'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.imgViewDirection = Utils.findRequiredViewAsType(source, R.id.imgViewDirection, "field 'imgViewDirection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here so the activity holds no view references
    // after unbinding; code reading these fields afterwards sees null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnConfirmBooking = null;
    target.tvPassengerName = null;
    target.tvPassengerTele = null;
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
    target.tvReferredBy = null;
    target.tvNote = null;
    target.imgViewDirection = null;
  }
}
