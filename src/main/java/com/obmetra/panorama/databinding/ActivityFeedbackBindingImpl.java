package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.activity_feedback, written without a binding compiler: it finds
 * its views by id; the layout has no variables, so there is nothing to bind.
 */
public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
  public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The arguments follow the superclass order. Swapping etPhone and etRemark would still compile
    // and fill the wrong fields.
    super(bindingComponent, root, 0, root.findViewById(R.id.adLinearLayout),
        root.findViewById(R.id.btCommit), root.findViewById(R.id.etPhone),
        root.findViewById(R.id.etRemark));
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
    // Schedules a rebind that binds nothing, because the layout has no variables.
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
