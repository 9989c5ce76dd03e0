/*
 * Lets the dependency injection graph inject a RestorePurchaseWithAccountActivity, and declares
 * the factory type that creates that injector for each activity.
 */
package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity;

public interface RestorePurchaseWithAccountActivitySubcomponent extends dagger.android.AndroidInjector<RestorePurchaseWithAccountActivity> {

    public interface Builder extends dagger.android.AndroidInjector.Factory<RestorePurchaseWithAccountActivity> {
    }
}
