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
 * Binding of R.layout.activity_poi_streetview; its users read no views through it.
 */
public abstract class ActivityPoiStreetviewBinding extends ViewDataBinding {
  /**
   * Only the root is kept, since no view of this layout is read through the binding.
   */
  protected ActivityPoiStreetviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A non-null root gives the layout params. The inflated view is attached only when attachToRoot
   * is true.
   */
  @NonNull
  public static ActivityPoiStreetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPoiStreetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPoiStreetviewBinding>inflateInternal(inflater, R.layout.activity_poi_streetview, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent.
   */
  @NonNull
  public static ActivityPoiStreetviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPoiStreetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPoiStreetviewBinding>inflateInternal(inflater, R.layout.activity_poi_streetview, null, false, component);
  }

  /**
   * The view must be a root inflated from R.layout.activity_poi_streetview, or the cast fails.
   */
  public static ActivityPoiStreetviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPoiStreetviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPoiStreetviewBinding)bind(component, view, R.layout.activity_poi_streetview);
  }
}
