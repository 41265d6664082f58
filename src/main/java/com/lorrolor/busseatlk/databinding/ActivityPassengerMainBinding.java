/*
 * Typed entry point for the activity_passenger_main layout: it exposes that layout's FrameLayout
 * container, Toolbar and the binding of its included toolbar layout, and it offers static ways to
 * inflate or bind the layout. The overloads without a component pass DataBindingUtil's default
 * component to the ones that take it. All of them hand the layout id to DataBindingUtil, which
 * builds the concrete subclass, so callers never construct this type directly.
 */
package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class ActivityPassengerMainBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout agentMainContainer;

    @NonNull
    public final ToolbarBinding included;

    @NonNull
    public final Toolbar toolbar;

    protected ActivityPassengerMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout agentMainContainer, ToolbarBinding included, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.agentMainContainer = agentMainContainer;
        this.included = included;
        // Registers the included toolbar binding as contained in this one, so that child binding
        // is attached to this binding.
        setContainedBinding(this.included);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityPassengerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPassengerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When root is given, attachToRoot decides whether the inflated view is added to it; root
        // still supplies layout parameters either way.
        return (ActivityPassengerMainBinding) DataBindingUtil.<ActivityPassengerMainBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.activity_passenger_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPassengerMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPassengerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent, the view is inflated detached, so the caller must add binding.getRoot()
        // to a hierarchy.
        return (ActivityPassengerMainBinding) DataBindingUtil.<ActivityPassengerMainBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.activity_passenger_main, null, false, component);
    }

    public static ActivityPassengerMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPassengerMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that already holds this layout instead of inflating a new one.
        return (ActivityPassengerMainBinding) bind(component, view, com.lorrolor.busseatlk.R.layout.activity_passenger_main);
    }
}
