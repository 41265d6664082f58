/*
 * Binds the twelve views of BookingHistorySearchActivity's search form and toolbar into that
 * activity's fields, and clears them on unbind. Lookups run against a root view, by default the
 * window's decor view, and each one must find a view of the stated type.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class BookingHistorySearchActivity_ViewBinding implements Unbinder {
  private BookingHistorySearchActivity target;

  @UiThread
  public BookingHistorySearchActivity_ViewBinding(BookingHistorySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or has a different view
   * type under one, throws here with the quoted field name in the message.
   */
  @UiThread
  public BookingHistorySearchActivity_ViewBinding(BookingHistorySearchActivity target,
      View source) {
    this.target = target;

    target.etPassengerName = Utils.findRequiredViewAsType(source, R.id.etPassengerName, "field 'etPassengerName'", EditText.class);
    target.etPassengerTele = Utils.findRequiredViewAsType(source, R.id.etPassengerTele, "field 'etPassengerTele'", EditText.class);
    target.etRefId = Utils.findRequiredViewAsType(source, R.id.etRefId, "field 'etRefId'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.etStatus, "field 'etStatus'", EditText.class);
    target.etJourneyDate = Utils.findRequiredViewAsType(source, R.id.etJourneyDate, "field 'etJourneyDate'", EditText.class);
    target.etBookedDate = Utils.findRequiredViewAsType(source, R.id.etBookedDate, "field 'etBookedDate'", EditText.class);
    target.etRoute = Utils.findRequiredViewAsType(source, R.id.etRoute, "field 'etRoute'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
  }

  /**
   * Valid once only: the first call drops the target and nulls each field, and a second call finds
   * target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookingHistorySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassengerName = null;
    target.etPassengerTele = null;
    target.etRefId = null;
    target.etStatus = null;
    target.etJourneyDate = null;
    target.etBookedDate = null;
    target.etRoute = null;
    target.btnSearch = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnRight = null;
    target.btnLeft = null;
  }
}
