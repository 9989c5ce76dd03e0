/*
 * Declares an AndroidInjector subcomponent for AccountActivity, whose nested Builder extends
 * AndroidInjector.Builder to create that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.AccountActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindAccountActivity {
  public interface AccountActivitySubcomponent extends AndroidInjector<AccountActivity> {
    abstract class Builder extends AndroidInjector.Builder<AccountActivity> {}
  }
}
