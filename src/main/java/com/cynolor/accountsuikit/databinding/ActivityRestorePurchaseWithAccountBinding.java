/*
 * Exposes the restore screen's four views as final fields set once in the constructor, in the slot
 * order the generated subclass maps them; the layout has no variables.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;

/** Binds the restore screen: the restore and close buttons and the sign-in hint and button. */
public abstract class ActivityRestorePurchaseWithAccountBinding extends ViewDataBinding {

  @NonNull
  public final LoadingButton restorePurchasesButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView logInTutorialTextView;

  @NonNull
  public final Button logInButton;

  /**
   * The parameters match slots 1 to 4 of the subclass mapping: restore, close, hint text, sign-in
   * button.
   */
  protected ActivityRestorePurchaseWithAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingButton restorePurchasesButton, Button closeButton, TextView logInTutorialTextView, Button logInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restorePurchasesButton = restorePurchasesButton;
    this.closeButton = closeButton;
    this.logInTutorialTextView = logInTutorialTextView;
    this.logInButton = logInButton;
  }

}
