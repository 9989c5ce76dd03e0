/*
 * Exposes the no-account screen's six views as final fields, set once in the constructor from the
 * views the generated subclass maps to slots 1 to 6; the layout has no variables.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.facebook.login.widget.LoginButton;

/** Binds the no-account screen: the Facebook, sign-in and register buttons, the skip link and the legal text. */
public abstract class NoAccountBinding extends ViewDataBinding {

  @NonNull
  public final LoginButton facebookLoginButton;

  /**
   * A separate view from facebookLoginButton, found by its own id in slot 2.
   */
  @NonNull
  public final LoadingButton facebookLoginLoadingbutton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView skipThisStepTextview;

  @NonNull
  public final TextView legalDescriptionTextview;

  /**
   * The parameter order is the slot order of ActivityNoAccountBindingImpl; both TextViews come
   * last, the skip link before the legal text.
   */
  protected NoAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, LoginButton facebookLoginButton, LoadingButton facebookLoginLoadingbutton, Button loginButton, Button registerButton, TextView skipThisStepTextview, TextView legalDescriptionTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebookLoginButton = facebookLoginButton;
    this.facebookLoginLoadingbutton = facebookLoginLoadingbutton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.skipThisStepTextview = skipThisStepTextview;
    this.legalDescriptionTextview = legalDescriptionTextview;
  }

}
