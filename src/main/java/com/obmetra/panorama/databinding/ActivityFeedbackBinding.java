/*
 * Gives the feedback screen typed access to its ad container, its commit button and two text
 * inputs, plus static ways to inflate or bind R.layout.activity_feedback. Every factory ends in
 * ViewDataBinding, which resolves the layout id through DataBinderMapperImpl to a fresh
 * ActivityFeedbackBindingImpl. That Impl finds the four views under the root and hands them to the
 * constructor here, in parameter order.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;

/**
 * Holds the views of R.layout.activity_feedback that its users read, as final, non-null fields.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final Button btCommit;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRemark;

  /**
   * etPhone and etRemark share the type EditText, so swapping them in an argument list still
   * compiles and binds the wrong input. The Impl passes them in the declared order.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, Button btCommit, EditText etPhone, EditText etRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.btCommit = btCommit;
    this.etPhone = etPhone;
    this.etRemark = etRemark;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the mapper builds the feedback Impl for the inflated view.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Each call creates a new binding object for the view; the cast matches the Impl the mapper
    // returns for this id.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
