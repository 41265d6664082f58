/*
 * ButterKnife binding for DeviceListActivity: the constructor finds two views and assigns them to
 * the activity's fields, and unbind sets those fields to null.
 */
package com.lorrolor.busseatlk.printer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing or the view has another type.
    target.lvPairedDevices = Utils.findRequiredViewAsType(source, R.id.lvPairedDevices, "field 'lvPairedDevices'", ListView.class);
    target.tvNoPairedDevices = Utils.findRequiredViewAsType(source, R.id.tvNoPairedDevices, "field 'tvNoPairedDevices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPairedDevices = null;
    target.tvNoPairedDevices = null;
  }
}
