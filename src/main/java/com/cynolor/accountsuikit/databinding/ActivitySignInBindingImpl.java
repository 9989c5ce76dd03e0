/*
 * Creates SignInBinding from an inflated root: mapBindings fills five slots, the root at 0 and the
 * e-mail field, password field, sign-in button and legal text at 1 to 4, which the private
 * constructor casts into the superclass fields. With no variables or observed fields, the dirty
 * flag only marks a pending rebind, set by invalidateAll and cleared by executeBindings.
 */
package com.cynolor.accountsuikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.accountsuikit.R;
import android.widget.EditText;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;

public class ActivitySignInBindingImpl extends SignInBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slot numbers must agree with the casts in the private constructor; both fields at 1 and
    // 2 are EditTexts, so swapping them would not fail but would mix up e-mail and password.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.email_edittext, 1);
    sViewsWithIds.put(R.id.password_edittext, 2);
    sViewsWithIds.put(R.id.sign_in_button, 3);
    sViewsWithIds.put(R.id.legal_description_textview, 4);
  }

  public ActivitySignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root; each view the screen looks up has the slot of its id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[1]
        , (EditText) bindings[2]
        , (LoadingButton) bindings[3]
        , (TextView) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings is true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns true for any id and keeps nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
