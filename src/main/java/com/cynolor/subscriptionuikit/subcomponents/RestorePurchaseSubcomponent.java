/*
 * Dagger Android injector for RestorePurchaseActivity; its nested Builder is the factory used to
 * create this injector.
 */
package com.cynolor.subscriptionuikit.subcomponents;

import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity;

import dagger.android.AndroidInjector;

public interface RestorePurchaseSubcomponent extends AndroidInjector<RestorePurchaseActivity> {

    interface Builder extends AndroidInjector.Factory<RestorePurchaseActivity> {

    }
}
