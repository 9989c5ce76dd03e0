/*
 * Declares an AndroidInjector subcomponent for RestorePurchaseActivity, with a nested abstract
 * Builder extending AndroidInjector.Builder through which the injector is created.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.RestorePurchaseActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindRestorePurchaseActivity {
  public interface RestorePurchaseActivitySubcomponent extends AndroidInjector<RestorePurchaseActivity> {
    abstract class Builder extends AndroidInjector.Builder<RestorePurchaseActivity> {}
  }
}
