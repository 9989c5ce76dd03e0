/*
 * Lets the dependency injection graph inject a NoAccountActivity, and declares the factory type
 * that creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.NoAccountActivity;

public interface NoAccountActivitySubcomponent extends dagger.android.AndroidInjector<NoAccountActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<NoAccountActivity> {
    }
}
