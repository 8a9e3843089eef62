/*
 * Exposes the views of R.layout.fragment_map as final fields and offers static ways to get an
 * instance. These views include the Baidu MapView, the zoom and map-type controls, the search card
 * and the street-view entry layouts. An instance comes either by inflating that layout or by
 * binding a view already inflated from it. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin. That twin hands
 * R.layout.fragment_map to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * FragmentMapBindingImpl fills every field once in its constructor, so callers can read them right
 * after inflate or bind returns.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.obmetra.panorama.R;

/**
 * Holds the views of R.layout.fragment_map that its users read, as final, non-null fields.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLocation;

  @NonNull
  public final LinearLayout domesticStreetLayout;

  @NonNull
  public final LinearLayout globalStreetLayout;

  @NonNull
  public final TextView ivMapType;

  @NonNull
  public final TextView ivZoomIn;

  @NonNull
  public final TextView ivZoomOut;

  /**
   * The Baidu MapView is exposed directly, so the owning fragment drives its lifecycle and map
   * settings through this field.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView tvMapNo;

  @NonNull
  public final LinearLayout vrLayout;

  /**
   * The ten view arguments are positional and stored in this order. FragmentMapBindingImpl passes
   * its findViewById results in the same order, so adding or moving a view means changing both in
   * step.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLocation, LinearLayout domesticStreetLayout, LinearLayout globalStreetLayout,
      TextView ivMapType, TextView ivZoomIn, TextView ivZoomOut, MapView map,
      CardView searchCard, TextView tvMapNo, LinearLayout vrLayout) {
    // ViewDataBinding keeps the root and the count of observed fields; FragmentMapBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocation = btnLocation;
    this.domesticStreetLayout = domesticStreetLayout;
    this.globalStreetLayout = globalStreetLayout;
    this.ivMapType = ivMapType;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.map = map;
    this.searchCard = searchCard;
    this.tvMapNo = tvMapNo;
    this.vrLayout = vrLayout;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only has effect when root is non-null, as with LayoutInflater.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned tree is detached.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind creates the binding for R.layout.fragment_map over the given view, and
    // the result is cast to this type.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
