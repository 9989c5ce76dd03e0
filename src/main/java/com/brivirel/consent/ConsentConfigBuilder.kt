/*
 * Collects appId and appUrl as nullable fields and builds a ConsentConfig, throwing
 * IllegalArgumentException if either is unset.
 */
package com.brivirel.consent

class ConsentConfigBuilder {
    var appId: String? = null
    var appUrl: String? = null

    fun build(): ConsentConfig {
        // appId is checked first, so if both are null the error names appId.
        val requireNonnullAppId = appId ?: throw IllegalArgumentException("Consent appId must be not null")
        val requireNonnullAppUrl = appUrl ?: throw IllegalArgumentException("Consent appUrl must be not null")
        return ConsentConfig(requireNonnullAppId, requireNonnullAppUrl)
    }
}
