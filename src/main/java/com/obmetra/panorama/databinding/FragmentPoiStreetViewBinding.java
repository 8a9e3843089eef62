/*
 * Holds typed references to the views of the fragment_poi_street_view layout, which mixes a map
 * view, image views, card views and text views. The static inflate overloads inflate that layout
 * through inflateInternal, and the bind overloads wrap a view of it that already exists. The forms
 * without a component supply DataBindingUtil's default one.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.obmetra.panorama.R;

public abstract class FragmentPoiStreetViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final CardView cardGoThere;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * The MapView from the map SDK, exposed with its own type so its methods are reachable without a
   * cast.
   */
  @NonNull
  public final MapView map;

  /**
   * Typed as a plain View rather than a binding, so views inside it must be found with
   * findViewById on this field.
   */
  @NonNull
  public final View panoramaInclude;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView topCardView;

  @NonNull
  public final TextView tvMapNo;

  @NonNull
  public final TextView tvStreetAddress;

  /**
   * Eight parameters share the ImageView or CardView type, so swapping two arguments in the
   * concrete binding would still compile but would bind the wrong view.
   */
  protected FragmentPoiStreetViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnLocation, CardView cardGoThere, ImageView imageView,
      ImageView ivBack, ImageView ivMapType, ImageView ivZoomIn, ImageView ivZoomOut,
      LinearLayout llZoom, MapView map, View panoramaInclude, TextView title, CardView topCardView,
      TextView tvMapNo, TextView tvStreetAddress) {
    // The base class gets the root view and the count of observable variables before the fields
    // are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLocation = btnLocation;
    this.cardGoThere = cardGoThere;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivMapType = ivMapType;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.llZoom = llZoom;
    this.map = map;
    this.panoramaInclude = panoramaInclude;
    this.title = title;
    this.topCardView = topCardView;
    this.tvMapNo = tvMapNo;
    this.tvStreetAddress = tvStreetAddress;
  }

  /**
   * When attachToRoot is false, root supplies only layout parameters; either way the binding is
   * returned.
   */
  @NonNull
  public static FragmentPoiStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPoiStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPoiStreetViewBinding>inflateInternal(inflater, R.layout.fragment_poi_street_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPoiStreetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null root and false: the inflated tree stays detached until the caller adds it to a parent.
   */
  @NonNull
  @Deprecated
  public static FragmentPoiStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPoiStreetViewBinding>inflateInternal(inflater, R.layout.fragment_poi_street_view, null, false, component);
  }

  public static FragmentPoiStreetViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for a view inflated from fragment_poi_street_view and casts it to this
   * type.
   */
  @Deprecated
  public static FragmentPoiStreetViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPoiStreetViewBinding)bind(component, view, R.layout.fragment_poi_street_view);
  }
}
