/*
 * Lets the dependency injection graph inject a CreateAccountActivity, and declares the factory
 * type that creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.CreateAccountActivity;

public interface CreateAccountActivitySubcomponent extends dagger.android.AndroidInjector<CreateAccountActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<CreateAccountActivity> {
    }
}
