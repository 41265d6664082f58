/*
 * Looks up the views of an OwnerSearchResultActivity by resource id, stores them in the activity's
 * fields, and later sets those fields back to null in unbind. The one-argument constructor uses
 * the window's decor view as the search root and passes it to the two-argument constructor, which
 * does every lookup. unbind may be called only once per binding, because a second call throws.
 * Every lookup is required, so a layout that lacks one of the ids, or has a view of a different
 * type there, fails while the binding is being constructed.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class OwnerSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity; null means the bindings have already been cleared.
   */
  private OwnerSearchResultActivity target;

  @UiThread
  public OwnerSearchResultActivity_ViewBinding(OwnerSearchResultActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found, but the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerSearchResultActivity_ViewBinding(OwnerSearchResultActivity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class, throwing with
    // the quoted field description if the id is missing or the type differs; for example, lstBus
    // must be a RecyclerView, and it is stored in rcvBus.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcvBus = Utils.findRequiredViewAsType(source, R.id.lstBus, "field 'rcvBus'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.llRoute, "field 'llRoute'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.llOption, "field 'llOption'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.imgBooking = Utils.findRequiredViewAsType(source, R.id.imgBooking, "field 'imgBooking'", ImageView.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.imgHistory, "field 'imgHistory'", ImageView.class);
    target.imgAddRemove = Utils.findRequiredViewAsType(source, R.id.imgAddRemove, "field 'imgAddRemove'", ImageView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.llBook = Utils.findRequiredViewAsType(source, R.id.llBook, "field 'llBook'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'llAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerSearchResultActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding holds no reference to the activity
    // afterwards.
    this.target = null;

    // Setting each field to null drops the activity's references to its views once the bindings
    // end.
    target.toolbar = null;
    target.rcvBus = null;
    target.toolbarTitle = null;
    target.llDate = null;
    target.llRoute = null;
    target.llOption = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvRoute = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.imgBooking = null;
    target.imgHistory = null;
    target.imgAddRemove = null;
    target.tvBook = null;
    target.tvHistory = null;
    target.tvAdd = null;
    target.llBook = null;
    target.llHistory = null;
    target.llAdd = null;
  }
}
