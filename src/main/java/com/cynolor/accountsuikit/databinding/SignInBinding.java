/*
 * Exposes the sign-in screen's four views as final fields set once in the constructor; the
 * generated subclass passes them in slot order and the layout has no variables.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;

/** Binds the sign-in screen: e-mail and password fields, the sign-in button and the legal text. */
public abstract class SignInBinding extends ViewDataBinding {

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final LoadingButton signInButton;

  @NonNull
  public final TextView legalDescriptionTextview;

  /**
   * emailEdittext and passwordEdittext share a type, so only the argument order keeps them apart;
   * it follows slots 1 and 2 of the subclass.
   */
  protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText emailEdittext, EditText passwordEdittext, LoadingButton signInButton, TextView legalDescriptionTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEdittext = emailEdittext;
    this.passwordEdittext = passwordEdittext;
    this.signInButton = signInButton;
    this.legalDescriptionTextview = legalDescriptionTextview;
  }

}
