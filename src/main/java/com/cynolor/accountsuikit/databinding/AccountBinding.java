/*
 * Declares the binding for the account screen; it holds the profile image, the sign-in view and a
 * nullable view model that subclasses set.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import com.cynolor.accountsuikit.view.SignInView;
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel;

/** Binds the account screen: the profile picture and the third-party sign-in slot. */
public abstract class AccountBinding extends ViewDataBinding {

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final SignInView signInView;

  @Nullable
  protected DeleteAccountViewModel mViewModel;

  /**
   * Stores the two views handed in by a subclass; the view model stays null until setViewModel
   * runs.
   */
  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView profileImage, SignInView signInView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.signInView = signInView;
  }

  /**
   * Subclasses must store the model in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable DeleteAccountViewModel viewModel);

  @Nullable
  public DeleteAccountViewModel getViewModel() {
    return mViewModel;
  }

}
