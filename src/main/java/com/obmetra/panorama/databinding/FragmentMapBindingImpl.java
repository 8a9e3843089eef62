/*
 * Looks up the map screen's ten views by id once, at construction, and passes them to
 * FragmentMapBinding. Every rebind pass does nothing, because no variable or observable field is
 * bound.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.fragment_map, written without a binding compiler: it finds
 * its views by id; the layout has no variables, so there is nothing to bind.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding {
  public FragmentMapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The ids use underscores, such as btn_location, where the fields use camel case, such as
    // btnLocation. So each view reaches its field by argument position, not by name.
    super(bindingComponent, root, 0, root.findViewById(R.id.btn_location),
        root.findViewById(R.id.domestic_street_layout),
        root.findViewById(R.id.global_street_layout), root.findViewById(R.id.ivMapType),
        root.findViewById(R.id.ivZoomIn), root.findViewById(R.id.ivZoomOut),
        root.findViewById(R.id.map), root.findViewById(R.id.searchCard),
        root.findViewById(R.id.tvMapNo), root.findViewById(R.id.vr_layout));
    // Clears the root's plain tag before setRootTag attaches this binding to it.
    root.setTag(null);
    setRootTag(root);
    // Only queues a rebind; since executeBindings is empty, no view is touched.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for any id, since nothing is stored.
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
    // Always false: there is never a binding to apply.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
