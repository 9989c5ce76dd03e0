/*
 * Declares an AndroidInjector subcomponent for NoAccountActivity, with a nested abstract Builder
 * extending AndroidInjector.Builder that creates the injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.NoAccountActivity;

import dagger.android.AndroidInjector;

public abstract class AccountsUiActivitiesModule_BindNoAccountActivity {
  public interface NoAccountActivitySubcomponent extends AndroidInjector<NoAccountActivity> {
    abstract class Builder extends AndroidInjector.Builder<NoAccountActivity> {}
  }
}
