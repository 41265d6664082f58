/*
 * Copies SearchBusByRouteFragment's route list, date row, three date texts and search button from
 * the fragment's view into its fields, and nulls them again on unbind.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class SearchBusByRouteFragment_ViewBinding implements Unbinder {
  private SearchBusByRouteFragment target;

  @UiThread
  public SearchBusByRouteFragment_ViewBinding(SearchBusByRouteFragment target, View source) {
    this.target = target;

    target.lstRoute = Utils.findRequiredViewAsType(source, R.id.lstRoute, "field 'lstRoute'", ListView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.btnSearchBus = Utils.findRequiredViewAsType(source, R.id.btnSearchBus, "field 'btnSearchBus'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBusByRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind call throws above.
    this.target = null;

    target.lstRoute = null;
    target.llDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.btnSearchBus = null;
  }
}
