/*
 * Binds the views of an owner bus-search result layout into the fields of an
 * OwnerBusSearchResultFragment and later releases them. The constructor looks up each view by id
 * under the given root view and stores it, cast to the field's type, on the target. unbind clears
 * the same fields. The constructor needs the fragment's view to already exist, and unbind may run
 * only once per binding.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class OwnerBusSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private OwnerBusSearchResultFragment target;

  @UiThread
  public OwnerBusSearchResultFragment_ViewBinding(OwnerBusSearchResultFragment target,
      View source) {
    this.target = target;

    // The recycler view is found under the id lstBus although the field is rcvBus. A missing id or
    // a view of another type makes the lookup throw, naming the field in the message.
    target.rcvBus = Utils.findRequiredViewAsType(source, R.id.lstBus, "field 'rcvBus'", RecyclerView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.llRoute, "field 'llRoute'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.imgBooking = Utils.findRequiredViewAsType(source, R.id.imgBooking, "field 'imgBooking'", ImageView.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.imgHistory, "field 'imgHistory'", ImageView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.llBook = Utils.findRequiredViewAsType(source, R.id.llBook, "field 'llBook'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerBusSearchResultFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views it was bound to.
    target.rcvBus = null;
    target.llDate = null;
    target.llRoute = null;
    target.llOption = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvRoute = null;
    target.imgBooking = null;
    target.imgHistory = null;
    target.tvBook = null;
    target.tvHistory = null;
    target.llBook = null;
    target.llHistory = null;
  }
}
