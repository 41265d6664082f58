/*
 * Holds the place and route tile image views of the passenger home layout, so callers reach them
 * without lookups; a subclass finds both views and passes them in once.
 */
package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding for fragment_passenger_home. It exposes the two tiles, place and route.
 */
public abstract class FragmentPassengerHomeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final ImageView ivRoute;

    /**
     * ViewDataBinding sizes its observed-field tracking by localFieldCount; the home layout passes
     * 0.
     */
    protected FragmentPassengerHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivPlace, ImageView ivRoute) {
        super(bindingComponent, root, localFieldCount);
        this.ivPlace = ivPlace;
        this.ivRoute = ivRoute;
    }
}
