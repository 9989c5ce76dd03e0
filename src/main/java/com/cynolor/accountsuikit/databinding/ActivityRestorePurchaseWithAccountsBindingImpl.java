/*
 * Builds ActivityRestorePurchaseWithAccountBinding from an inflated root with five slots and keeps
 * one binding of its own. Each executeBindings sets a close-button listener that finishes the
 * Activity taken from the clicked view's context. The dirty flag only tells whether that rebind is
 * still pending: invalidateAll sets it and executeBindings clears it.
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

public class ActivityRestorePurchaseWithAccountsBindingImpl extends ActivityRestorePurchaseWithAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four ids at slots 1 to 4, the root at 0; the private constructor's casts rely on this order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.restore_purchases_button, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.log_in_tutorial_textview, 3);
    sViewsWithIds.put(R.id.log_in_button, 4);
  }

  public ActivityRestorePurchaseWithAccountsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root; each view the screen looks up has the slot of its id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityRestorePurchaseWithAccountsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LoadingButton) bindings[1]
        , (Button) bindings[2]
        , (TextView) bindings[3]
        , (Button) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding pending, so the close listener is attached at the first rebind and not
    // here.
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

  /**
   * The listener is set on every rebind whatever the flags hold, and setOnClickListener replaces
   * the previous one, so repeated rebinds never stack listeners.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The close button closes the screen (the restore turns it off while it runs).
    this.closeButton.setOnClickListener(v -> ((android.app.Activity) v.getContext()).finish());
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
