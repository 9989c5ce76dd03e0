/*
 * Builds the app's AppInfoProvider, fixing the store identity to the GOOGLE_PLAY_STORE constant
 * and passing through the context, locale provider and FoundationModel.
 */
package com.privelio.itranslate.app.di

import android.content.Context
import com.cynolor.appkit.LocaleProvider
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.FoundationModel
import com.cynolor.foundationkit.IdentityStore
import com.privelio.itranslate.app.DefaultAppInfoProvider

object FoundationKitModule {

    fun provideAppIdentifiers(context: Context,
                              localeUtil: LocaleProvider,
                              coroutineDispatchers: FoundationModel)
            : AppInfoProvider {
        val shopName = IdentityStore.GOOGLE_PLAY_STORE
        // Arguments go in this positional order: store identity, context, locale provider,
        // FoundationModel.
        return DefaultAppInfoProvider(shopName,
                context,
                localeUtil,
                coroutineDispatchers
        )
    }

}
