/*
 * Lets the dependency injection graph inject a YourProfileActivity, and declares the factory type
 * that creates that injector.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.YourProfileActivity;

public interface YourProfileActivitySubcomponent extends dagger.android.AndroidInjector<YourProfileActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<YourProfileActivity> {
    }
}
