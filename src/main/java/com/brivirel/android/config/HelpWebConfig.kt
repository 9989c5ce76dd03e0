/*
 * Carries three required strings: version, app id and web content host.
 */
package com.brivirel.android.config

data class HelpWebConfig(
    val version: String,
    val appId: String,
    val webContentHost: String
)
