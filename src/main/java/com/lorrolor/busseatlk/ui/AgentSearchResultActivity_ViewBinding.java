/*
 * Binds AgentSearchResultActivity's view fields to the views with matching ids and sets them back
 * to null on unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * fails when a view with that id is missing or is not of the given type. ButterKnife.bind in the
 * activity's onCreate creates this binding after setContentView, so the layout is already in
 * place.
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

public class AgentSearchResultActivity_ViewBinding implements Unbinder {
  private AgentSearchResultActivity target;

  @UiThread
  public AgentSearchResultActivity_ViewBinding(AgentSearchResultActivity target) {
    // Uses the window's decor view as the search root, which is why binding must follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentSearchResultActivity_ViewBinding(AgentSearchResultActivity target, View source) {
    this.target = target;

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
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.llBook = Utils.findRequiredViewAsType(source, R.id.llBook, "field 'llBook'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvBook = null;
    target.tvHistory = null;
    target.llBook = null;
    target.llHistory = null;
  }
}
