package com.brivirel.ads

import android.app.Activity

interface AdvertiserApi {

    fun isAdvertiserEnabled(): Boolean = true

    /**
     * Enable test ads for the supported networks
     * */
    fun enableTestAds(): Boolean = false

    fun useAssetConfigOnly(): Boolean = false

    /**
     * A blank value makes OptimizerInitModule fall back to the advertiser settings URL from
     * Config.
     */
    fun advertiserConfigUrl(): String = ""

    fun advertiserDefaultConfigAssetPath(): String

    /**
     * Defines which activities belongs to the current application
     * */
    fun provideAppActivities(): Set<Class<out Activity>>
}
