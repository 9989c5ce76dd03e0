/*
 * Resolves the device's country code by trying three sources in order: the network-reported
 * country, then the SIM country, then the country of the first configured locale. If none of them
 * gives a value, it returns an empty string. Each source is read in its own try block that logs
 * any exception and yields null, so a failing source only hands over to the next one.
 */
package com.brivirel.device.info.location

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import com.brivirel.android.AppContext

import timber.log.Timber

class LocalCountryCodeProvider {

    fun provide(): String {
        val telephonyManager = AppContext.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // An empty value also falls through, so a network country of "" moves on to the SIM
        // country.
        return getNetworkCountry(telephonyManager)
            ?.takeIf { it.isNotEmpty() }
            ?: getSimCountry(telephonyManager)?.takeIf { it.isNotEmpty() }
            ?: getLocaleCountry()
            ?: ""
    }

    private fun getLocaleCountry(): String? = try {
        // From API level N the configuration holds a locale list, and index 0 is its
        // highest-priority locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppContext.app.resources.configuration.locales[0].country
        } else {
            AppContext.app.resources.configuration.locale.country
        }
    } catch (e: Exception) {
        Timber.e(e, "Unable to get locale country")
        null
    }

    private fun getNetworkCountry(telephonyManager: TelephonyManager): String? = try {
        telephonyManager.networkCountryIso
    } catch (e: Exception) {
        Timber.e(e, "Unable to get network country")
        null
    }

    private fun getSimCountry(telephonyManager: TelephonyManager): String? = try {
        telephonyManager.simCountryIso
    } catch (e: Exception) {
        Timber.e(e, "Unable to get sim country")
        null
    }
}
