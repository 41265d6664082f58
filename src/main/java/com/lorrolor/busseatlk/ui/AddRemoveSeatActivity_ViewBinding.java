/*
 * Connects each @BindView field of AddRemoveSeatActivity to its view and clears those fields again
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. Each lookup fails at once if the id is missing or has another type,
 * and unbind works only once per binding.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class AddRemoveSeatActivity_ViewBinding implements Unbinder {
  private AddRemoveSeatActivity target;

  @UiThread
  public AddRemoveSeatActivity_ViewBinding(AddRemoveSeatActivity target) {
    // The window's decor view is the search root, so views anywhere in the activity's layout,
    // including the toolbar, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRemoveSeatActivity_ViewBinding(AddRemoveSeatActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // appears in the exception raised when the view is absent or of another type.
    target.rcvSeats = Utils.findRequiredViewAsType(source, R.id.rcvSeats, "field 'rcvSeats'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.rdoAdd = Utils.findRequiredViewAsType(source, R.id.rdoAdd, "field 'rdoAdd'", RadioButton.class);
    target.rdoRemove = Utils.findRequiredViewAsType(source, R.id.rdoRemove, "field 'rdoRemove'", RadioButton.class);
    target.tvSelectedSeatsValue = Utils.findRequiredViewAsType(source, R.id.tvSelectedSeatsValue, "field 'tvSelectedSeatsValue'", TextView.class);
    target.tvJourneyDate = Utils.findRequiredViewAsType(source, R.id.tvJourneyDate, "field 'tvJourneyDate'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.tvBusName = Utils.findRequiredViewAsType(source, R.id.tvBusName, "field 'tvBusName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemoveSeatActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity finds null.
    target.rcvSeats = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnLeft = null;
    target.btnSave = null;
    target.rdoAdd = null;
    target.rdoRemove = null;
    target.tvSelectedSeatsValue = null;
    target.tvJourneyDate = null;
    target.tvRoute = null;
    target.tvBusName = null;
  }
}
