/*
 * Connects the delete-account layout to a DeleteAccountViewModel. Construction finds the progress
 * button and the manage-subscriptions text by id and marks the binding pending; setViewModel or
 * setVariable stores the model and requests a rebind. executeBindings then clears the pending flag
 * and attaches click listeners that forward to the model. Clicks reach a newly set model only once
 * that rebind has run.
 */
package com.cynolor.accountsuikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.accountsuikit.BR;
import com.cynolor.accountsuikit.R;
import android.widget.TextView;
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel;
import com.dx.dxloadingbutton.lib.LoadingButton;

public class ActivityDeleteAccountBindingImpl extends ActivityDeleteAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: the root at 0, the progress button at 1 and the subscriptions text at 2,
    // matching the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_button, 1);
    sViewsWithIds.put(R.id.manage_subscriptions_textview, 2);
  }

  public ActivityDeleteAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root; each view the screen looks up has the slot of its id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LoadingButton) bindings[1]
        , (TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is taken; any other id returns false, and a value of the wrong type
    // makes the cast throw ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((DeleteAccountViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable DeleteAccountViewModel viewModel) {
    // Stored before the flag is set, so the rebind this call requests reads the new model.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of the binding that the variable changed; the view update itself comes from
    // the rebind below.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before the listeners are set, so a setViewModel during this run sets the bit again
    // and asks for one more rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Read once into a final local, so both listeners capture the same model even if mViewModel
    // changes mid-rebind; for example, setting a model and then null makes the next rebind remove
    // both listeners.
    final DeleteAccountViewModel viewModel = mViewModel;
    // The layout's onClick bindings: each view calls its view model method, none without a model.
    this.progressButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onDeleteClick(v));
    this.manageSubscriptionsTextview.setOnClickListener(viewModel == null ? null : v -> viewModel.onManageSubscriptionsClick(v));
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
