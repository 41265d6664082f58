/*
 * Fills the fragment's three image fields and three text fields from a given root view, and sets
 * them back to null on unbind. Each lookup is required, so the layout must contain all six ids or
 * binding fails at once.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class AgentHomeFragment_ViewBinding implements Unbinder {
  private AgentHomeFragment target;

  /**
   * Only this form exists, so the caller must pass the fragment's inflated root; unlike an
   * activity binding, it cannot fall back to the window.
   */
  @UiThread
  public AgentHomeFragment_ViewBinding(AgentHomeFragment target, View source) {
    this.target = target;

    target.ivRoute = Utils.findRequiredViewAsType(source, R.id.ivRoute, "field 'ivRoute'", ImageView.class);
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.ivPlace, "field 'ivPlace'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tvRoute, "field 'tvRoute'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentHomeFragment target = this.target;
    // target is set to null below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRoute = null;
    target.ivPlace = null;
    target.ivHistory = null;
    target.tvRoute = null;
    target.tvPlace = null;
    target.tvHistory = null;
  }
}
