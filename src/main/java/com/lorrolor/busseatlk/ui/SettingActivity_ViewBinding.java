/*
 * Finds SettingActivity's toolbar, title, back button and four text entries in a view tree, and
 * writes them into the activity's fields. Unbind nulls the same seven fields and drops the
 * activity reference.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the activity's whole window, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    // Each lookup is required: a missing view, or a view of another class, throws and leaves the
    // fields after it unset.
    target.tvTermsOfUse = Utils.findRequiredViewAsType(source, R.id.tvTermsOfUse, "field 'tvTermsOfUse'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tvLogOut, "field 'tvLogOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.tvTermsOfUse = null;
    target.tvPrivacyPolicy = null;
    target.tvContactUs = null;
    target.tvLogOut = null;
  }
}
