package com.privelio.itranslate.app.subscriptions.activity

import com.dormevan.webui.entities.WebUIMessage
import kotlinx.coroutines.flow.Flow

/** What the paywall screen shows: a loading layer until the web paywall's settings are known. */
sealed interface PaywallState {
    data object Loading : PaywallState

    data class Paywall(
        val url: String,
        val queryParams: Map<String, String>,
        val messageFlow: Flow<WebUIMessage>,
        val isLoading: Boolean,
    ) : PaywallState
}
