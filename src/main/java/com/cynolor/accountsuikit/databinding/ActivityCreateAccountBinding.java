/*
 * Holds the create-account screen's views as public final fields, each set once in the constructor
 * from the view the generated subclass found by id. The layout has no variables, so the class
 * holds nothing beyond these references.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.TextView;
import com.dx.dxloadingbutton.lib.LoadingButton;

/** Binds the create-account screen: name, e-mail and password fields, the create button and the legal text. */
public abstract class ActivityCreateAccountBinding extends ViewDataBinding {

  @NonNull
  public final EditText userNameEdittext;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final LoadingButton createAccountButton;

  @NonNull
  public final TextView legalDescriptionTextview;

  /**
   * The views arrive in slot order 1 to 5 from ActivityCreateAccountBindingImpl; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected ActivityCreateAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText userNameEdittext, EditText emailEdittext, EditText passwordEdittext, LoadingButton createAccountButton, TextView legalDescriptionTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameEdittext = userNameEdittext;
    this.emailEdittext = emailEdittext;
    this.passwordEdittext = passwordEdittext;
    this.createAccountButton = createAccountButton;
    this.legalDescriptionTextview = legalDescriptionTextview;
  }

}
