/*
 * Exposes the forgot-password screen's views as final fields filled once by the generated
 * subclass; the layout declares no variables.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import com.dx.dxloadingbutton.lib.LoadingButton;

/** Binds the forgot-password screen: the e-mail field and the reset button. */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final LoadingButton resetButton;

  /**
   * emailEditText comes from slot 1 and resetButton from slot 2 of the subclass's mapping.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText emailEditText, LoadingButton resetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.resetButton = resetButton;
  }

}
