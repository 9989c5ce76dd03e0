/*
 * Declares an AndroidInjector subcomponent for SignInActivity, whose nested Builder extends
 * AndroidInjector.Builder to create that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.SignInActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindSignInActivity {
  public interface SignInActivitySubcomponent extends AndroidInjector<SignInActivity> {
    abstract class Builder extends AndroidInjector.Builder<SignInActivity> {}
  }
}
