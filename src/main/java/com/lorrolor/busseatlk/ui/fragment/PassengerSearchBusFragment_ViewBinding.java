/*
 * Binds the views of the passenger search layout into the fields of a PassengerSearchBusFragment
 * and later releases them. The constructor finds each view by id under the root, checks its type
 * and stores it on the fragment. unbind clears the same nine fields and the link to the fragment,
 * and a second unbind throws.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PassengerSearchBusFragment_ViewBinding implements Unbinder {
  private PassengerSearchBusFragment target;

  /**
   * Runs on the UI thread once the fragment's view exists, since each lookup reads the live view
   * tree.
   */
  @UiThread
  public PassengerSearchBusFragment_ViewBinding(PassengerSearchBusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field.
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
    PassengerSearchBusFragment target = this.target;
    // After the first unbind target is null, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
