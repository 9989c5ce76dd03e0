/*
 * Builds the interstitial ad controller as a singleton from the app's first install time and the
 * ad settings store.
 */
package com.privelio.itranslate.app.di

import android.content.Context

import com.privelio.itranslate.app.ads.InterstitialAdController
import com.privelio.itranslate.app.ads.InterstitialAdSettingsStore

import java.util.Date

import javax.inject.Singleton

class InterstitialsModule {

    companion object {

        @JvmStatic
        @Singleton
        fun provideInterstitialAdController(
            context: Context,
            interstitialAdSettingsStore: InterstitialAdSettingsStore
        ): InterstitialAdController {
            // firstInstallTime is in epoch milliseconds, as the Date constructor expects.
            return InterstitialAdController(
                Date(context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime),
                interstitialAdSettingsStore
            )
                .apply {
                    // Although this runs inside apply on the controller, it calls the settings
                    // store, loading its settings from the server once the controller exists.
                    interstitialAdSettingsStore.readFromServer()
                }
        }
    }
}
