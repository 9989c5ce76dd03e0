/*
 * Keeps the profile screen's views and a DeleteAccountViewModel for the generated subclass. The
 * views are fixed at construction; the model is set only through the subclass's setViewModel, may
 * be null, and drives the delete button's click listener at each rebind.
 */
package com.cynolor.accountsuikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import com.cynolor.accountsuikit.viewmodel.DeleteAccountViewModel;

/** Binds the profile screen: name and e-mail fields, the avatar and the delete-account entry. */
public abstract class YourProfileBinding extends ViewDataBinding {

  @NonNull
  public final EditText nameField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button deleteAccountButton;

  /**
   * Null until set; written by the subclass's setViewModel and read by getViewModel and by
   * executeBindings.
   */
  @Nullable
  protected DeleteAccountViewModel mViewModel;

  protected YourProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText nameField, EditText emailField, ImageView avatarImage, Button deleteAccountButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameField = nameField;
    this.emailField = emailField;
    this.avatarImage = avatarImage;
    this.deleteAccountButton = deleteAccountButton;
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
