/*
 * Gives the pay screen typed access to three buttons, a checkbox, two RecyclerViews and three
 * TextViews, plus static helpers to inflate or bind R.layout.activity_pay. The helpers call into
 * ViewDataBinding, which asks DataBinderMapperImpl for a new ActivityPayBindingImpl. That Impl
 * looks up all nine views under the root and passes them to the constructor here, in parameter
 * order.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.R;

/**
 * Holds the views of R.layout.activity_pay that its users read, as final, non-null fields.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final Button btAliyPay;

  @NonNull
  public final Button btMergeFeature;

  @NonNull
  public final Button btWechatPay;

  @NonNull
  public final CheckBox checkbox;

  /**
   * ivBack is declared as a TextView. The view with that id must be a TextView or a subclass of
   * it, or constructing the Impl throws ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerCard;

  @NonNull
  public final TextView tvPriceAverage;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Nine views arrive in a fixed order. The three Buttons, the two RecyclerViews and the three
   * TextViews each share a type, so a swapped argument still compiles and binds the wrong view.
   */
  protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btAliyPay, Button btMergeFeature, Button btWechatPay, CheckBox checkbox,
      TextView ivBack, RecyclerView recycler, RecyclerView recyclerCard, TextView tvPriceAverage,
      TextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAliyPay = btAliyPay;
    this.btMergeFeature = btMergeFeature;
    this.btWechatPay = btWechatPay;
    this.checkbox = checkbox;
    this.ivBack = ivBack;
    this.recycler = recycler;
    this.recyclerCard = recyclerCard;
    this.tvPriceAverage = tvPriceAverage;
    this.tvProtocol = tvProtocol;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the pay layout into root, then binds it through the mapper's activity_pay case.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityPayBinding>inflateInternal(inflater, R.layout.activity_pay, null, false, component);
  }

  public static ActivityPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Makes a new binding for an inflated pay layout. The mapper returns ActivityPayBindingImpl
    // for this id, which matches the cast.
    return (ActivityPayBinding)bind(component, view, R.layout.activity_pay);
  }
}
