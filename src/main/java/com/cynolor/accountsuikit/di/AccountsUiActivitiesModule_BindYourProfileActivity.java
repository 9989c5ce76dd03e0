/*
 * Declares an AndroidInjector subcomponent for YourProfileActivity, with a nested abstract Builder
 * extending AndroidInjector.Builder that creates the injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.YourProfileActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindYourProfileActivity {
  public interface YourProfileActivitySubcomponent extends AndroidInjector<YourProfileActivity> {
    abstract class Builder extends AndroidInjector.Builder<YourProfileActivity> {}
  }
}
