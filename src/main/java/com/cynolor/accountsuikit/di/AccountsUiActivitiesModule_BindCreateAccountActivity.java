/*
 * Declares an AndroidInjector subcomponent for CreateAccountActivity, with a nested abstract
 * Builder extending AndroidInjector.Builder through which the injector is created.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.CreateAccountActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindCreateAccountActivity {
  public interface CreateAccountActivitySubcomponent extends AndroidInjector<CreateAccountActivity> {
    abstract class Builder extends AndroidInjector.Builder<CreateAccountActivity> {}
  }
}
