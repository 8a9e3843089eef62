/*
 * Holds typed references to the views of the activity_search layout and creates them. Every
 * inflate overload ends in inflateInternal with that layout id, and both bind overloads cast the
 * binding found for a view that is already inflated. The forms without a component argument pass
 * DataBindingUtil's default component.
 */
package com.obmetra.panorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obmetra.panorama.R;
import com.obmetra.panorama.wiget.LoadMoreListView;
import com.obmetra.panorama.wiget.XEditText;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adLinearLayout;

  @NonNull
  public final XEditText editSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final View line;

  @NonNull
  public final ListView listHistory;

  /**
   * Typed as the app's own list class from the wiget package, so callers can reach its methods
   * without a cast.
   */
  @NonNull
  public final LoadMoreListView listResult;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llHistoryContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSearch;

  /**
   * The concrete binding calls this once it has found each view; each reference is kept in a final
   * field, so it cannot be replaced after construction.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLinearLayout, XEditText editSearch, ImageView ivBack, ImageView ivDeleteAll,
      View line, ListView listHistory, LoadMoreListView listResult, LinearLayout llHistory,
      LinearLayout llHistoryContainer, Toolbar toolbar, TextView tvChange, TextView tvClearAll,
      TextView tvEmpty, TextView tvSearch) {
    // The base class records the root view and the number of observable variables it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLinearLayout = adLinearLayout;
    this.editSearch = editSearch;
    this.ivBack = ivBack;
    this.ivDeleteAll = ivDeleteAll;
    this.line = line;
    this.listHistory = listHistory;
    this.listResult = listResult;
    this.llHistory = llHistory;
    this.llHistoryContainer = llHistoryContainer;
    this.toolbar = toolbar;
    this.tvChange = tvChange;
    this.tvClearAll = tvClearAll;
    this.tvEmpty = tvEmpty;
    this.tvSearch = tvSearch;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when it is false, root only
   * supplies layout parameters for the tree's top view.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top element's layout attributes are not applied until the
   * caller attaches the view.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * Use this on a view already inflated from activity_search, such as an activity's content view;
   * the view should be that layout's root.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding for the layout id, so the result is cast
    // here.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
