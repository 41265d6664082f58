/*
 * Looks up SelectDeptStationActivity's toolbar, title, back button, its two place lists and its
 * Next button in a view tree, and stores them in the activity's fields. Unbind sets those fields
 * back to null and lets go of the activity.
 */
package com.lorrolor.busseatlk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrolor.busseatlk.R;

public class SelectDeptStationActivity_ViewBinding implements Unbinder {
  private SelectDeptStationActivity target;

  @UiThread
  public SelectDeptStationActivity_ViewBinding(SelectDeptStationActivity target) {
    // Uses the window's decor view, so this form only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeptStationActivity_ViewBinding(SelectDeptStationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    // Each lookup is required. An id absent from the layout, or a view of another class, ends the
    // binding with an exception before the later fields are set.
    target.lstDeparture = Utils.findRequiredViewAsType(source, R.id.lstDeparture, "field 'lstDeparture'", ListView.class);
    target.lstDestination = Utils.findRequiredViewAsType(source, R.id.lstDestination, "field 'lstDestination'", ListView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeptStationActivity target = this.target;
    // A binding that is already cleared throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.btnLeft = null;
    target.lstDeparture = null;
    target.lstDestination = null;
    target.btnNext = null;
  }
}
