/*
 * Keeps the delete-account screen's views and its DeleteAccountViewModel for the generated
 * subclass. The views are fixed at construction. The model is set only through the subclass's
 * setViewModel and may be null, in which case the subclass's rebind leaves both views without
 * click listeners.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel;
import com.dx.dxloadingbutton.lib.LoadingButton;

/** Binds the delete-account screen: the delete button, which shows progress while the request runs, and the manage-subscriptions link. */
public abstract class ActivityDeleteAccountBinding extends ViewDataBinding {

  @NonNull
  public final LoadingButton progressButton;

  @NonNull
  public final TextView manageSubscriptionsTextview;

  /**
   * Null until set; written by the subclass's setViewModel and read by getViewModel and by
   * executeBindings.
   */
  @Nullable
  protected DeleteAccountViewModel mViewModel;

  protected ActivityDeleteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingButton progressButton, TextView manageSubscriptionsTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressButton = progressButton;
    this.manageSubscriptionsTextview = manageSubscriptionsTextview;
  }

  /**
   * The shown implementation stores the model, sets the dirty bit, notifies observers and requests
   * a rebind.
   */
  public abstract void setViewModel(@Nullable DeleteAccountViewModel viewModel);

  @Nullable
  public DeleteAccountViewModel getViewModel() {
    return mViewModel;
  }

}
