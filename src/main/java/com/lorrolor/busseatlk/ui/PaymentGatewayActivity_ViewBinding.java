/*
 * Binds the toolbar, title, left and right buttons and WebView of PaymentGatewayActivity's layout
 * into its fields, and clears them on unbind. Each view is looked up by id under a root view and
 * cast to its field's type. unbind() throws if it is called a second time.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class PaymentGatewayActivity_ViewBinding implements Unbinder {
  private PaymentGatewayActivity target;

  @UiThread
  public PaymentGatewayActivity_ViewBinding(PaymentGatewayActivity target) {
    // Defaults the lookup root to the window's decor view, which needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentGatewayActivity_ViewBinding(PaymentGatewayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    // The layout id is R.id.webview while the field is webView; findRequiredViewAsType throws if
    // that id is absent or not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentGatewayActivity target = this.target;
    // The null target is the only marker that unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.webView = null;
  }
}
