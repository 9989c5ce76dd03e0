/*
 * Starts analytics and ad services: it sets the ad SDK user identifier in the background, then
 * initializes the platforms SDK and registers the ad revenue listener.
 */
package com.privelio.itranslate.app.tracking

import android.app.Application

import com.brivirel.android.PlatformsSdk
import com.applovin.sdk.AppLovinSdk
import com.dormevan.concierge.Concierge
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.cynolor.foundationkit.AppInfoProvider
import com.privelio.itranslate.app.dormevan.AdRevenueTracker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsInitializer(
    val app: Application
) {
    /**
     * This and the two properties below must be assigned before initialize() runs.
     */
    lateinit var foundationKit: AppInfoProvider
    lateinit var concierge: Concierge
    lateinit var adRevenueTracker: AdRevenueTracker

    fun initialize() {
        // Does not block; a failed ID lookup is swallowed and leaves the identifier unset.
        GlobalScope.launch {
            runCatching { concierge.resolveInternal(InternalPredefinedId.BACKUP_PERSISTENT_ID) }
                .onSuccess { AppLovinSdk.getInstance(app).setUserIdentifier(it.value) }
        }

        PlatformsSdk.init(app, null, AdsAndPlatformsConfigProvider())

        adRevenueTracker.registerRevenueListener()
    }
}
