/*
 * Declares an AndroidInjector subcomponent for ForgotPasswordActivity, with a nested abstract
 * Builder extending AndroidInjector.Builder through which the injector is created.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.ForgotPasswordActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindForgotPasswordActivity {
  public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {}
  }
}
