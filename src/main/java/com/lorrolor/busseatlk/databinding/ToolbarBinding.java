package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for the shared toolbar layout. It declares no variables and exposes no views; screens
 * reach the toolbar views through their own lookups.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
