package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of R.layout.activity_poi_streetview, written without a binding compiler: it holds
 * only the root; the layout has no variables, so there is nothing to bind.
 */
public class ActivityPoiStreetviewBindingImpl extends ActivityPoiStreetviewBinding {
  public ActivityPoiStreetviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // No views to find, and 0 local fields because nothing is observed.
    super(bindingComponent, root, 0);
    // Lets the binding be found again from its root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    // Schedules a rebind with nothing to bind.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
