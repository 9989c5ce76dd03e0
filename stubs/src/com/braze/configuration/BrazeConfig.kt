// Stand-in for the Braze engagement SDK: its settings (API key, endpoint, push sender).
package com.braze.configuration

class BrazeConfig private constructor(
    val apiKey: String?,
    val customEndpoint: String?,
    val isFirebaseCloudMessagingRegistrationEnabled: Boolean,
    val firebaseCloudMessagingSenderIdKey: String?,
) {
    /**
     * Only four settings exist here; the Braze SDK's builder offers many more.
     */
    class Builder {
        private var apiKey: String? = null
        private var endpoint: String? = null
        private var fcmEnabled = false
        private var fcmSenderId: String? = null

        fun setApiKey(apiKey: String?) = apply { this.apiKey = apiKey }
        fun setCustomEndpoint(endpoint: String?) = apply { this.endpoint = endpoint }
        fun setIsFirebaseCloudMessagingRegistrationEnabled(enabled: Boolean) = apply { fcmEnabled = enabled }
        fun setFirebaseCloudMessagingSenderIdKey(senderId: String?) = apply { fcmSenderId = senderId }
        fun build() = BrazeConfig(apiKey, endpoint, fcmEnabled, fcmSenderId)
    }
}
