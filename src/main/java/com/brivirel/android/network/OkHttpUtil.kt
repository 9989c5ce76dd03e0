/*
 * Returns connection specs that allow modern TLS for HTTPS and also unencrypted plain HTTP.
 */
package com.brivirel.android.network

import okhttp3.ConnectionSpec

object OkHttpUtil {

    fun addSupportForNewPlatformsHosting(): List<ConnectionSpec> {
        return listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
    }
}
