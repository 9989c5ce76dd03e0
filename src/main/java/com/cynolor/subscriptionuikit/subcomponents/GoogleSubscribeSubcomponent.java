/*
 * Dagger Android injector for GoogleSubscribeActivity; its nested Builder is the factory used to
 * create this injector.
 */
package com.cynolor.subscriptionuikit.subcomponents;

import com.cynolor.subscriptionuikit.activity.GoogleSubscribeActivity;

import dagger.android.AndroidInjector;

public interface GoogleSubscribeSubcomponent extends AndroidInjector<GoogleSubscribeActivity> {

    interface Builder extends AndroidInjector.Factory<GoogleSubscribeActivity> {}
}
