/*
 * Groups a page address, its query parameters and a web UI message stream into one value.
 */
package com.privelio.itranslate.app.subscriptions.activity

import com.dormevan.webui.entities.WebUIMessage
import kotlinx.coroutines.flow.Flow

data class WebPaywallSettings(
    val url: String,
    val queryParams: Map<String, String>,
    val messageFlow: Flow<WebUIMessage>,
)
