/*
 * Holds typed references to the views of the fragment_compass layout. The inflate overloads all
 * inflate that layout through inflateInternal, and the bind overloads wrap a view already built
 * from it. Overloads without a component pass DataBindingUtil's default one.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;
import com.obmetra.panorama.wiget.CompassView;

public abstract class FragmentCompassBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout guide line: it positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * The app's own compass widget type, exposed directly so callers can use its methods without a
   * cast.
   */
  @NonNull
  public final CompassView mCompassView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAirPressure;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  /**
   * Each view argument goes into a final field after the base class has received the root and the
   * observable-variable count.
   */
  protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline2, CompassView mCompassView, TextView tvAddress, TextView tvAirPressure,
      TextView tvAltitude, TextView tvDirection, TextView tvLatitude, TextView tvLongitude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline2 = guideline2;
    this.mCompassView = mCompassView;
    this.tvAddress = tvAddress;
    this.tvAirPressure = tvAirPressure;
    this.tvAltitude = tvAltitude;
    this.tvDirection = tvDirection;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }

  /**
   * With attachToRoot false, root is used only to build layout parameters for the inflated top
   * view.
   */
  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, root, attachToRoot, component);
  }

  /**
   * This variant has no parent: it passes a null root and false, so the caller attaches the view
   * later.
   */
  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, null, false, component);
  }

  public static FragmentCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for the given view under R.layout.fragment_compass and casts it to this
   * type.
   */
  @Deprecated
  public static FragmentCompassBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCompassBinding)bind(component, view, R.layout.fragment_compass);
  }
}
