/*
 * Connects each bound view field of SeatSelectActivity to the view with the matching id, and later
 * clears those fields again. The one-argument constructor searches from the activity window's
 * decor view, and unbind sets every field to null and refuses a second call.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class SeatSelectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where null marks the bindings as cleared.
   */
  private SeatSelectActivity target;

  @UiThread
  public SeatSelectActivity_ViewBinding(SeatSelectActivity target) {
    // Searches from the decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatSelectActivity_ViewBinding(SeatSelectActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.rcvSeats = Utils.findRequiredViewAsType(source, R.id.rcvSeats, "field 'rcvSeats'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tvPaidAmount, "field 'tvPaidAmount'", TextView.class);
    target.tvSelectedSeatsValue = Utils.findRequiredViewAsType(source, R.id.tvSelectedSeatsValue, "field 'tvSelectedSeatsValue'", TextView.class);
    target.tvJourneyDate = Utils.findRequiredViewAsType(source, R.id.tvJourneyDate, "field 'tvJourneyDate'", TextView.class);
    target.tvRouteStart = Utils.findRequiredViewAsType(source, R.id.tvRouteStart, "field 'tvRouteStart'", TextView.class);
    target.tvRouteEnd = Utils.findRequiredViewAsType(source, R.id.tvRouteEnd, "field 'tvRouteEnd'", TextView.class);
    target.tvBusName = Utils.findRequiredViewAsType(source, R.id.tvBusName, "field 'tvBusName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatSelectActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.rcvSeats = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.btnNext = null;
    target.tvPaidAmount = null;
    target.tvSelectedSeatsValue = null;
    target.tvJourneyDate = null;
    target.tvRouteStart = null;
    target.tvRouteEnd = null;
    target.tvBusName = null;
  }
}
