/*
 * Looks up the WebView by id under the root view into the fragment's wbSettings field, and unbind
 * clears it again.
 */
package com.lorrolor.busseatlk.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
  private PrivacyFragment target;

  @UiThread
  public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
    this.target = target;

    target.wbSettings = Utils.findRequiredViewAsType(source, R.id.wbSettings, "field 'wbSettings'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first unbind target is null, so a repeat call throws instead of doing nothing.
    PrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbSettings = null;
  }
}
