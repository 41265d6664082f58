/*
 * Binds the toolbar, its left button and title, and a tab layout with its view pager from a
 * SearchBusActivity's views into that activity's fields, and clears them again on unbind. The
 * one-argument constructor searches the activity's whole window.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class SearchBusActivity_ViewBinding implements Unbinder {
  private SearchBusActivity target;

  @UiThread
  public SearchBusActivity_ViewBinding(SearchBusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBusActivity_ViewBinding(SearchBusActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The field name differs from the id: viewPager is filled from R.id.pager, so the layout must
    // keep that id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBusActivity target = this.target;
    // A binding can be cleared only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnLeft = null;
    target.toolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
