/*
 * A typed binding for the panorama screen that exposes no views, only the root held by
 * ViewDataBinding, plus static helpers to inflate or bind R.layout.activity_panorama. Each helper
 * goes through DataBinderMapperImpl and yields a new ActivityPanoramaBindingImpl.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.activity_panorama; its users read no views through it.
 */
public abstract class ActivityPanoramaBinding extends ViewDataBinding {
  /**
   * Takes no views. The Impl passes 0 as the local field count because the layout observes
   * nothing.
   */
  protected ActivityPanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the default component, which is null unless the
    // app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds it; callers reach the inflated views only through getRoot().
    return ViewDataBinding.<ActivityPanoramaBinding>inflateInternal(inflater, R.layout.activity_panorama, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the root in a
    // hierarchy.
    return ViewDataBinding.<ActivityPanoramaBinding>inflateInternal(inflater, R.layout.activity_panorama, null, false, component);
  }

  public static ActivityPanoramaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPanoramaBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates a new binding for a view inflated from R.layout.activity_panorama. The mapper's case
    // for that id produces the type this cast expects.
    return (ActivityPanoramaBinding)bind(component, view, R.layout.activity_panorama);
  }
}
