/*
 * Fills the toolbar, toolbarTitle, btnRight and btnLeft fields of a PassengerMainActivity from a
 * root view and nulls them again on unbind. The one-argument constructor searches the activity's
 * decor view, so it needs the layout inflated first. Each id must be present with a matching type.
 * unbind throws IllegalStateException if it runs after the target was already cleared.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PassengerMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, marking this binding as used up.
   */
  private PassengerMainActivity target;

  @UiThread
  public PassengerMainActivity_ViewBinding(PassengerMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerMainActivity_ViewBinding(PassengerMainActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member before the fields makes a repeated unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnRight = null;
    target.btnLeft = null;
  }
}
