/*
 * Looks up each view of the passenger detail screen under a root view and stores it in the
 * matching field of a PassengerDetailActivity, then sets those fields back to null on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * accepts any root. Every lookup goes through Utils.findRequiredViewAsType, so each listed id must
 * exist under the root with a compatible type. The quoted field name is what the resulting error
 * reports. An instance can be unbound once only, because unbind clears its target reference first
 * and a second call then throws.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PassengerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private PassengerDetailActivity target;

  @UiThread
  public PassengerDetailActivity_ViewBinding(PassengerDetailActivity target) {
    // Passes the whole window's view tree as the search root, so this must run after
    // setContentView has inflated the layout, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerDetailActivity_ViewBinding(PassengerDetailActivity target, View source) {
    this.target = target;

    // Each call returns the view already cast to the given class, so a layout element of an
    // incompatible type fails here rather than later in the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.etPassengerName = Utils.findRequiredViewAsType(source, R.id.etPassengerName, "field 'etPassengerName'", EditText.class);
    target.etPassengerTele = Utils.findRequiredViewAsType(source, R.id.etPassengerTele, "field 'etPassengerTele'", EditText.class);
    target.etPassengerEmail = Utils.findRequiredViewAsType(source, R.id.etPassengerEmail, "field 'etPassengerEmail'", EditText.class);
    target.etAgent = Utils.findRequiredViewAsType(source, R.id.etAgent, "field 'etAgent'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.btnBook = Utils.findRequiredViewAsType(source, R.id.btnBook, "field 'btnBook'", Button.class);
    target.tvSelectedSeats = Utils.findRequiredViewAsType(source, R.id.tvSelectedSeats, "field 'tvSelectedSeats'", TextView.class);
    target.tvJourneyDate = Utils.findRequiredViewAsType(source, R.id.tvJourneyDate, "field 'tvJourneyDate'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.tvBookingAmount = Utils.findRequiredViewAsType(source, R.id.tvBookingAmount, "field 'tvBookingAmount'", TextView.class);
    // Field name and layout id differ here: tvDeparture is filled from R.id.tvTripDeparture, so
    // renaming either side must keep this pairing.
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tvTripDeparture, "field 'tvDeparture'", TextView.class);
    target.tvArrival = Utils.findRequiredViewAsType(source, R.id.tvArrival, "field 'tvArrival'", TextView.class);
    target.tvBusName = Utils.findRequiredViewAsType(source, R.id.tvBusName, "field 'tvBusName'", TextView.class);
    // The TextInputLayout wrappers are bound separately from their EditText fields above, so the
    // activity can reach both the wrapper and the input for each of the five entries.
    target.passengerEmailTxtLayout = Utils.findRequiredViewAsType(source, R.id.passengerEmailTxtLayout, "field 'passengerEmailTxtLayout'", TextInputLayout.class);
    target.passengerNameTxtLayout = Utils.findRequiredViewAsType(source, R.id.passengerNameTxtLayout, "field 'passengerNameTxtLayout'", TextInputLayout.class);
    target.passengerTeleTxtLayout = Utils.findRequiredViewAsType(source, R.id.passengerTeleTxtLayout, "field 'passengerTeleTxtLayout'", TextInputLayout.class);
    target.agentTxtLayout = Utils.findRequiredViewAsType(source, R.id.agentTxtLayout, "field 'agentTxtLayout'", TextInputLayout.class);
    target.noteTxtLayout = Utils.findRequiredViewAsType(source, R.id.noteTxtLayout, "field 'noteTxtLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member is nulled before any field is cleared, so a
    // second call sees null and throws IllegalStateException instead of clearing twice.
    PassengerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the activity's views be released, and any later use of these
    // fields hits null rather than a detached view.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.etPassengerName = null;
    target.etPassengerTele = null;
    target.etPassengerEmail = null;
    target.etAgent = null;
    target.etNote = null;
    target.btnBook = null;
    target.tvSelectedSeats = null;
    target.tvJourneyDate = null;
    target.tvRoute = null;
    target.tvBookingAmount = null;
    target.tvDeparture = null;
    target.tvArrival = null;
    target.tvBusName = null;
    target.passengerEmailTxtLayout = null;
    target.passengerNameTxtLayout = null;
    target.passengerTeleTxtLayout = null;
    target.agentTxtLayout = null;
    target.noteTxtLayout = null;
  }
}
