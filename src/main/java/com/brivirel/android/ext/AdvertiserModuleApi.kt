/*
 * Contract for a module that supplies an InterstitialApi on request.
 */
package com.brivirel.android.ext

import com.brivirel.android.interstitial.InterstitialApi

interface AdvertiserModuleApi {

    fun provideInterstitialApi(): InterstitialApi
}
