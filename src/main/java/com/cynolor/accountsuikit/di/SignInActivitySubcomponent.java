/*
 * Lets the dependency injection graph inject a SignInActivity, and declares the factory type that
 * creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.SignInActivity;

public interface SignInActivitySubcomponent extends dagger.android.AndroidInjector<SignInActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<SignInActivity> {
    }
}
