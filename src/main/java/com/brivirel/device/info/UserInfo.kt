/*
 * Exposes locale, time zone, carrier, country, region and coarse-location facts about the device
 * through one object. Locale values come from the application's resource configuration, which is
 * fetched lazily on first use. Country, region and location are delegated to providers, and each
 * provider is created lazily the first time it is needed. Region refreshes happen when
 * updateRegion is called directly, or after init has subscribed to the session tracker and the
 * matching session state arrives.
 */
package com.brivirel.device.info

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.device.info.location.LocalCountryCodeProvider
import com.brivirel.device.info.location.LocationProvider
import com.brivirel.device.info.location.RegionProvider
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow

object UserInfo {

    private val application: Application = AppContext.app

    private val configurationLazy = lazy(UserConfigurationProvider)

    /**
     * Resolved on the first read of locale, not when the object is initialized.
     */
    private val configuration: Configuration by configurationLazy

    /**
     * @return phone language string
     */
    val language: String?
        get() = locale?.language

    /**
     * @return display name of the default time zone
     */
    val timezone: String?
        get() = TimeZone.getDefault().getDisplayName(Locale.US)

    /**
     * Returns the zone ID, unlike timezone, which returns the display name formatted for
     * Locale.US.
     */
    val timezoneId: String?
        get() = TimeZone.getDefault().id

    /**
     * @return CarrierName string
     */
    val carrierName: String?
        get() = (application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName

    /**
     * @return CarrierIso string
     */
    val carrierIso: String?
        get() = (application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso

    val localeCountry: String?
        get() = locale?.country

    /**
     * On API 24 and later the first entry of the locale list is used. On older versions, or when
     * that list is empty, it falls back to the deprecated single locale field.
     */
    val locale: Locale?
        get() {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val locales = configuration.locales
                if (locales.size() > 0) locales.get(0) else null
            } else {
                null
            }
            @Suppress("DEPRECATION")
            return locale ?: configuration.locale
        }

    private val countryCodeProviderLazy =
        lazy(LocalCountryCodeProviderFactory)

    private val countryCodeProvider: LocalCountryCodeProvider by countryCodeProviderLazy

    /**
     * Get user local country
     *
     * @return device country code
     */
    val country: String
        get() = countryCodeProvider.provide()

    private val regionProviderLazy = lazy(RegionProviderFactory)

    private val regionProvider: RegionProvider by regionProviderLazy

    /**
     * Returns checksum region
     */
    suspend fun getRegion(): String? {
        return regionProvider.provide()
    }

    fun observeRegion(): Flow<String?> {
        return regionProvider.observe()
    }

    fun updateRegion() {
        regionProvider.update()
    }

    private val locationProviderLazy = lazy(LocationProviderFactory)

    private val locationProvider: LocationProvider by locationProviderLazy

    /**
     * Get coarse user location
     *
     * @param radius search the coordinates which are rounded with precision of this parameter
     * @return location (not precise) or null if no location available
     */
    suspend fun getCoarseLocation(radius: Double): LocationProvider.ApproximateLocation? {
        return locationProvider.provideCoarseLocation(radius)
    }

    /**
     * Called from DeviceInfoModuleInitializer during module setup. Each call adds its own
     * subscription, so repeated calls refresh the region once per subscription.
     */
    fun init() {
        SessionTracker.getInstance()
            .asObservable()
            // session state 101 triggers a region refresh
            .doOnNext { state -> if (state == 101) updateRegion() }
            .subscribe()
    }

    /**
     * These Function0 objects act as the initializers for the lazy delegates above, so each
     * provider is constructed only on first use.
     */
    private object LocalCountryCodeProviderFactory :
        Function0<LocalCountryCodeProvider> {
        override fun invoke(): LocalCountryCodeProvider = LocalCountryCodeProvider()
    }

    private object RegionProviderFactory : Function0<RegionProvider> {
        override fun invoke() = RegionProvider()
    }

    private object LocationProviderFactory : Function0<LocationProvider> {
        override fun invoke() = LocationProvider()
    }

    private object UserConfigurationProvider : Function0<Configuration> {
        override fun invoke(): Configuration = application.resources.configuration
    }
}
