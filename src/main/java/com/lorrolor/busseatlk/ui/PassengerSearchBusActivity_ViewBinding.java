/*
 * Binds the views of PassengerSearchBusActivity's layout into its fields and clears them again on
 * unbind. The constructor looks up each view by id under a root view and casts it to the field's
 * type. unbind() nulls those fields and can run only once.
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

/**
 * Holds the activity it binds so that unbind() can reach the same fields later; a null target
 * marks the bindings as cleared.
 */
public class PassengerSearchBusActivity_ViewBinding implements Unbinder {
  private PassengerSearchBusActivity target;

  @UiThread
  public PassengerSearchBusActivity_ViewBinding(PassengerSearchBusActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerSearchBusActivity_ViewBinding(PassengerSearchBusActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given type; the quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.btnSearchBus = Utils.findRequiredViewAsType(source, R.id.btnSearchBus, "field 'btnSearchBus'", Button.class);
    target.llFrom = Utils.findRequiredViewAsType(source, R.id.llFrom, "field 'llFrom'", LinearLayout.class);
    target.llTo = Utils.findRequiredViewAsType(source, R.id.llTo, "field 'llTo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerSearchBusActivity target = this.target;
    // A second unbind() call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding stops holding
    // the activity.
    this.target = null;

    target.toolbar = null;
    target.btnLeft = null;
    target.toolbarTitle = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.llDate = null;
    target.btnSearchBus = null;
    target.llFrom = null;
    target.llTo = null;
  }
}
