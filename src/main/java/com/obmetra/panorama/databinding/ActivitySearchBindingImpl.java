/*
 * Binds R.layout.activity_search by hand. The constructor looks up fourteen views by id under the
 * root, passes them to the superclass constructor, tags the root and requests one rebind. The
 * binding takes no variables and observes no fields, so every callback reports that there is no
 * work.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.activity_search, written without a binding compiler: it finds
 * its views by id; the layout has no variables, so there is nothing to bind.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {
  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The ids follow the order of the superclass constructor's parameters. Each lookup takes its
    // parameter's type, so a view of a different type under an id throws at construction.
    super(bindingComponent, root, 0, root.findViewById(R.id.adLinearLayout),
        root.findViewById(R.id.editSearch), root.findViewById(R.id.ivBack),
        root.findViewById(R.id.ivDeleteAll), root.findViewById(R.id.line),
        root.findViewById(R.id.list_history), root.findViewById(R.id.list_result),
        root.findViewById(R.id.llHistory), root.findViewById(R.id.llHistoryContainer),
        root.findViewById(R.id.toolbar), root.findViewById(R.id.tvChange),
        root.findViewById(R.id.tvClearAll), root.findViewById(R.id.tvEmpty),
        root.findViewById(R.id.tvSearch));
    // Tags the root so that DataBindingUtil.getBinding(root) returns this object.
    setRootTag(root);
    // Schedules executeBindings, which is empty, so the rebind changes no view.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the count is 0), so no change calls for a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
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
