/*
 * Supplies one PlayStoreClient built from the app's package name and context; @Singleton lets a
 * scoped component reuse that one instance.
 */
package com.cynolor.appkit.di

import android.content.Context
import com.cynolor.subscriptionkit.purchase.PlayStoreClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

abstract class SubscriptionModule {

    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun createPlayStoreClient(context: Context): PlayStoreClient {
            return PlayStoreClient(context.packageName, context)
        }
    }
}
