/*
 * Lets the dependency injection graph inject an AccountActivity, and declares the factory type
 * that creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.AccountActivity;

public interface AccountActivitySubcomponent extends dagger.android.AndroidInjector<AccountActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<AccountActivity> {
    }
}
