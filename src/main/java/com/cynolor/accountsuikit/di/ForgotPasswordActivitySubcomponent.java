/*
 * Lets the dependency injection graph inject a ForgotPasswordActivity, and declares the factory
 * type that creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.ForgotPasswordActivity;

public interface ForgotPasswordActivitySubcomponent extends dagger.android.AndroidInjector<ForgotPasswordActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<ForgotPasswordActivity> {
    }
}
