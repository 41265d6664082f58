/*
 * Binds the views of BookingHistoryActivity's layout into that activity's fields and clears them
 * again. A constructor looks up each view by id under a root view and assigns it, checked against
 * the field's type. unbind then nulls the same fields and drops the reference to the activity. So
 * the fields are usable only between construction and unbind, and unbind may run once.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class BookingHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BookingHistoryActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id below must be inside the
   * activity's content. Binding before setContentView would make the required lookups fail.
   */
  @UiThread
  public BookingHistoryActivity_ViewBinding(BookingHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent or the view
   * is not of the given class, and names the field through the quoted description. A layout that
   * drops any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public BookingHistoryActivity_ViewBinding(BookingHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbarSubTitle, "field 'toolbarSubTitle'", TextView.class);
    target.toolbarTitleSingle = Utils.findRequiredViewAsType(source, R.id.toolbarTitleSingle, "field 'toolbarTitleSingle'", TextView.class);
    target.llTitles = Utils.findRequiredViewAsType(source, R.id.llTitles, "field 'llTitles'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btnSub, "field 'btnSub'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    // Field name and layout id differ here: rcvBooking is bound from R.id.lstBooking, so renaming
    // either side must keep this pair in step.
    target.rcvBooking = Utils.findRequiredViewAsType(source, R.id.lstBooking, "field 'rcvBooking'", RecyclerView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.llDateBooked = Utils.findRequiredViewAsType(source, R.id.llDateBooked, "field 'llDateBooked'", LinearLayout.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.llRoute, "field 'llRoute'", LinearLayout.class);
    target.tvDateBooked = Utils.findRequiredViewAsType(source, R.id.tvDateBooked, "field 'tvDateBooked'", TextView.class);
    target.tvDayBooked = Utils.findRequiredViewAsType(source, R.id.tvDayBooked, "field 'tvDayBooked'", TextView.class);
    target.tvMonthBooked = Utils.findRequiredViewAsType(source, R.id.tvMonthBooked, "field 'tvMonthBooked'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  /**
   * Nulls the fields set by the constructor so the activity stops holding its views. The guard
   * makes a second call throw instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookingHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.toolbarTitleSingle = null;
    target.llTitles = null;
    target.btnRight = null;
    target.btnSub = null;
    target.btnLeft = null;
    target.rcvBooking = null;
    target.llDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.llDateBooked = null;
    target.llRoute = null;
    target.tvDateBooked = null;
    target.tvDayBooked = null;
    target.tvMonthBooked = null;
    target.tvTime = null;
    target.tvRoute = null;
    target.tvStatus = null;
  }
}
