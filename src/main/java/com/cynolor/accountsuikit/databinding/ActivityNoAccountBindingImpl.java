/*
 * Builds NoAccountBinding from an inflated root. mapBindings fills seven slots, the root at 0 and
 * six views by id at 1 to 6, including a Facebook LoginButton and a LoadingButton; the constructor
 * casts them into the superclass fields and marks the binding pending. The layout has no variables
 * or expressions, so setVariable ignores its input and executeBindings only clears the pending
 * flag.
 */
package com.cynolor.accountsuikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.accountsuikit.R;
import android.widget.Button;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.facebook.login.widget.LoginButton;

public class ActivityNoAccountBindingImpl extends NoAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 3 and 4 are both Buttons and slots 5 and 6 both TextViews, so swapping either pair
    // here still casts cleanly but puts each view in the other's field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.facebook_login_button, 1);
    sViewsWithIds.put(R.id.facebook_login_loadingbutton, 2);
    sViewsWithIds.put(R.id.login_button, 3);
    sViewsWithIds.put(R.id.register_button, 4);
    sViewsWithIds.put(R.id.skip_this_step_textview, 5);
    sViewsWithIds.put(R.id.legal_description_textview, 6);
  }

  public ActivityNoAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root; each view the screen looks up has the slot of its id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityNoAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LoginButton) bindings[1]
        , (LoadingButton) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings reports true until the
    // first executeBindings.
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
    // Clearing is the whole rebind here.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
