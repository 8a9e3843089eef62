/*
 * Looks up the profile screen's fourteen views by id once, at construction, and passes them to
 * FragmentMeBinding. These include the menu rows, the VIP container and the user text views. The
 * binding holds no variables, so every rebind pass does nothing.
 */
package com.obmetra.panorama.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obmetra.panorama.R;

/**
 * Binding of R.layout.fragment_me, written without a binding compiler: it finds
 * its views by id; the layout has no variables, so there is nothing to bind.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {
  public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Arguments are matched to the superclass constructor by position, not by name. A new row in
    // the layout must be added here and to FragmentMeBinding in the same place.
    super(bindingComponent, root, 0, root.findViewById(R.id.llAbout),
        root.findViewById(R.id.llDeleteAccount), root.findViewById(R.id.llExit),
        root.findViewById(R.id.llFeedback), root.findViewById(R.id.llInfo),
        root.findViewById(R.id.llPrivacy), root.findViewById(R.id.llSdk),
        root.findViewById(R.id.llShare), root.findViewById(R.id.llUserAgreement),
        root.findViewById(R.id.rlVipContainer), root.findViewById(R.id.tvUser),
        root.findViewById(R.id.tvUserName), root.findViewById(R.id.tvUserType),
        root.findViewById(R.id.tvVipDes));
    // Clears the root's plain tag before setRootTag attaches this binding to it.
    root.setTag(null);
    setRootTag(root);
    // Only queues a rebind through requestRebind, and executeBindings has nothing to do.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, since no variable is kept.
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
    // Always false, since there is never a pending binding.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
