package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the shared toolbar layout. It declares no variables and exposes no views; screens
 * reach the toolbar views through their own lookups.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ToolbarBinding) DataBindingUtil.<ToolbarBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ToolbarBinding) DataBindingUtil.<ToolbarBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.toolbar, null, false, component);
    }

    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of a toolbar layout, or the cast fails.
        return (ToolbarBinding) bind(component, view, com.lorrolor.busseatlk.R.layout.toolbar);
    }
}
