/*
 * Dagger Android injector for HuaweiSubscribeActivity; its nested Builder is the factory used to
 * create this injector.
 */
package com.cynolor.subscriptionuikit.subcomponents;

import com.cynolor.subscriptionuikit.activity.HuaweiSubscribeActivity;

import dagger.android.AndroidInjector;

public interface HuaweiSubscribeSubcomponent extends AndroidInjector<HuaweiSubscribeActivity> {
    
    interface Builder extends AndroidInjector.Factory<HuaweiSubscribeActivity> {}
}
