package com.lorrolor.busseatlk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Binding for fragment_passenger_home. It exposes the two tiles, place and route.
 */
public abstract class FragmentPassengerHomeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlace;

    @NonNull
    public final ImageView ivRoute;

    protected FragmentPassengerHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivPlace, ImageView ivRoute) {
        super(bindingComponent, root, localFieldCount);
        this.ivPlace = ivPlace;
        this.ivRoute = ivRoute;
    }

    @NonNull
    public static FragmentPassengerHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPassengerHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentPassengerHomeBinding) DataBindingUtil.<FragmentPassengerHomeBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.fragment_passenger_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPassengerHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPassengerHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (FragmentPassengerHomeBinding) DataBindingUtil.<FragmentPassengerHomeBinding>inflate(inflater, com.lorrolor.busseatlk.R.layout.fragment_passenger_home, null, false, component);
    }

    public static FragmentPassengerHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPassengerHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentPassengerHomeBinding) bind(component, view, com.lorrolor.busseatlk.R.layout.fragment_passenger_home);
    }
}
