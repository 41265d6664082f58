/*
 * Fills AgentBusSearchFragment's tab strip and pager fields from the fragment's view, and clears
 * both on unbind.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class AgentBusSearchFragment_ViewBinding implements Unbinder {
  private AgentBusSearchFragment target;

  /**
   * Takes the view explicitly because a fragment has no window of its own; the view passed in must
   * hold both ids.
   */
  @UiThread
  public AgentBusSearchFragment_ViewBinding(AgentBusSearchFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The layout id is pager, although the field is named viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentBusSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding a second time throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
