/*
 * Dagger Android injector for ProActivity, whose nested Builder is the factory used to create it.
 */
package com.cynolor.subscriptionuikit.subcomponents;

import com.cynolor.subscriptionuikit.activity.ProActivity;

import dagger.android.AndroidInjector;

public interface ProSubcomponent extends AndroidInjector<ProActivity> {
    
    interface Builder extends AndroidInjector.Factory<ProActivity> {
    }
}
