/*
 * Connects BookingResultActivity's annotated fields to views in its layout, and clears them again
 * on unbind. The constructor looks up each id under a source view, checks its type and assigns it
 * straight to the activity's field, which is why those fields cannot be private.
 * ButterKnife.bind(activity) reaches this class by the "_ViewBinding" name suffix and uses the
 * activity's decor view as the source. unbind may be called only once, and it nulls every field so
 * the activity no longer holds those views.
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

public class BookingResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value marks that bindings were already
   * cleared.
   */
  private BookingResultActivity target;

  @UiThread
  public BookingResultActivity_ViewBinding(BookingResultActivity target) {
    // The decor view is the window's root, so any id in the content layout, including the
    // toolbar's children, can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingResultActivity_ViewBinding(BookingResultActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so a layout mismatch fails at bind time rather than later with a null
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnBookAgain = Utils.findRequiredViewAsType(source, R.id.btnBookAgain, "field 'btnBookAgain'", Button.class);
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
    target.tvReferredBy = Utils.findRequiredViewAsType(source, R.id.tvReferredBy, "field 'tvReferredBy'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvBookedSeats = Utils.findRequiredViewAsType(source, R.id.tvBookedSeats, "field 'tvBookedSeats'", TextView.class);
    target.tvBusFare = Utils.findRequiredViewAsType(source, R.id.tvBusFare, "field 'tvBusFare'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", TextView.class);
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.tvGrandTotal, "field 'tvGrandTotal'", TextView.class);
    target.tvReservationFee = Utils.findRequiredViewAsType(source, R.id.tvReservationFee, "field 'tvReservationFee'", TextView.class);
    target.tvPaymentProcessingFee = Utils.findRequiredViewAsType(source, R.id.tvPaymentProcessingFee, "field 'tvPaymentProcessingFee'", TextView.class);
    target.imgViewDirection = Utils.findRequiredViewAsType(source, R.id.imgViewDirection, "field 'imgViewDirection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing. Clearing
    // this.target first makes the guard hold from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views, and through them the old window, be
    // garbage-collected while the activity object itself is still referenced.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.btnBookAgain = null;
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
    target.tvReferredBy = null;
    target.tvNote = null;
    target.tvBookedSeats = null;
    target.tvBusFare = null;
    target.tvDiscount = null;
    target.tvSubTotal = null;
    target.tvGrandTotal = null;
    target.tvReservationFee = null;
    target.tvPaymentProcessingFee = null;
    target.imgViewDirection = null;
  }
}
