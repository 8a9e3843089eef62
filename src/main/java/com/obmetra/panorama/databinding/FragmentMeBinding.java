/*
 * Holds typed references to the views of the fragment_me layout: nine LinearLayouts, one
 * RelativeLayout and four text views. Callers get instances through the static methods. The
 * inflate overloads inflate the layout through inflateInternal, the bind overloads attach to a
 * view that already exists, and the short forms use DataBindingUtil's default component.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;

public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * The ll fields are whole LinearLayout containers, so a listener or a visibility change set on
   * one of them covers everything inside it.
   */
  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llSdk;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * This is the only RelativeLayout here, so children added to it in code need RelativeLayout
   * layout parameters.
   */
  @NonNull
  public final RelativeLayout rlVipContainer;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvVipDes;

  /**
   * The arguments are positional and nine of them share the LinearLayout type, so swapping two of
   * them in the concrete binding would still compile but would bind the wrong views.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAbout, LinearLayout llDeleteAccount, LinearLayout llExit,
      LinearLayout llFeedback, LinearLayout llInfo, LinearLayout llPrivacy, LinearLayout llSdk,
      LinearLayout llShare, LinearLayout llUserAgreement, RelativeLayout rlVipContainer,
      TextView tvUser, TextView tvUserName, TextView tvUserType, TextView tvVipDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAbout = llAbout;
    this.llDeleteAccount = llDeleteAccount;
    this.llExit = llExit;
    this.llFeedback = llFeedback;
    this.llInfo = llInfo;
    this.llPrivacy = llPrivacy;
    this.llSdk = llSdk;
    this.llShare = llShare;
    this.llUserAgreement = llUserAgreement;
    this.rlVipContainer = rlVipContainer;
    this.tvUser = tvUser;
    this.tvUserName = tvUserName;
    this.tvUserType = tvUserType;
    this.tvVipDes = tvVipDes;
  }

  /**
   * Even when attachToRoot is true, the return value is the binding, not root.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the top element's layout attributes wait until the caller
   * adds the view to a parent.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  /**
   * Use this on a view already inflated from fragment_me, such as a fragment's root; the default
   * component is supplied.
   */
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding that the base class resolves for R.layout.fragment_me.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
