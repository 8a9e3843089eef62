/*
 * Finds each compass-screen view by id once, at construction, and hands them to
 * FragmentCompassBinding. Because nothing is bound, every rebind pass does nothing.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.fragment_compass, written without a binding compiler: it finds
 * its views by id; the layout has no variables, so there is nothing to bind.
 */
public class FragmentCompassBindingImpl extends FragmentCompassBinding {
  public FragmentCompassBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The lookups are passed by position, so their order must match FragmentCompassBinding's
    // constructor parameters.
    super(bindingComponent, root, 0, root.findViewById(R.id.guideline2),
        root.findViewById(R.id.mCompassView), root.findViewById(R.id.tvAddress),
        root.findViewById(R.id.tvAirPressure), root.findViewById(R.id.tvAltitude),
        root.findViewById(R.id.tvDirection), root.findViewById(R.id.tvLatitude),
        root.findViewById(R.id.tvLongitude));
    // Clears the root's plain tag before setRootTag attaches this binding to the root.
    root.setTag(null);
    setRootTag(root);
    // Only schedules a rebind through requestRebind; executeBindings is empty, so that pass
    // changes no view.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, since no variable is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since executeBindings has nothing to apply.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
