/*
 * Exposes the main screen's tab group and its map button, plus static helpers to inflate or bind
 * R.layout.activity_main. MainActivity uses these two views to listen for tab changes and to
 * select the first tab. Each helper reaches DataBinderMapperImpl, which returns a new
 * ActivityMainBindingImpl that fills both fields by id.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;

/**
 * Holds the views of R.layout.activity_main that its users read, as final, non-null fields.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbMap;

  @NonNull
  public final RadioGroup rgTab;

  /**
   * rbMap comes before rgTab, matching the order in which the Impl passes its findViewById
   * results.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbMap, RadioGroup rgTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbMap = rbMap;
    this.rgTab = rgTab;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, then binds it through the mapper's activity_main case.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attach form, but with no parent view and no attaching.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_main, so that the Impl can find rbMap and rgTab
    // under it.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
