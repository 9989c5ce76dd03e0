/*
 * Provides Compose pieces for the web paywall: a full-screen loading overlay and a wrapper around
 * a web UI screen. WebPaywall builds the page address from the paywall state and passes its
 * message flow in. It shows the overlay while the page loads and turns named web events into the
 * caller's callbacks.
 */
package com.privelio.itranslate.app.subscriptions.activity

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.zIndex
import at.nk.tools.iTranslate.R
import com.dormevan.webui.WebUIScreen
import com.dormevan.webui.entities.WebUIError

@Composable
fun LoadingOverlay(modifier: Modifier = Modifier) {
    // Fills its parent with the theme background and swallows taps through a clickable with no
    // ripple. The largest z-index draws it above sibling content in the same Box.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {}
            .zIndex(Float.MAX_VALUE),
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(R.color.colorAccent),
        )
    }
}

@Composable
fun WebPaywall(
    state: PaywallState.Paywall,
    onPurchaseClicked: (offeringId: String) -> Unit,
    onBackPressed: () -> Unit,
    restoreSubscription: () -> Unit,
    onError: (error: WebUIError) -> Unit,
    onClose: () -> Unit,
) {
    WebUIScreen(
        url = Uri.parse(state.url).buildUpon()
            .apply { state.queryParams.forEach { (name, value) -> appendQueryParameter(name, value) } }
            .build().toString(),
        onBack = { onBackPressed() },
        onEvent = { name, payload ->
            when (name) {
                "purchase" -> onPurchaseClicked(payload!!)
                "restore" -> restoreSubscription()
                "close" -> onClose()
            }
        },
        onError = { error ->
            onError(error)
        },
        messageFlow = state.messageFlow,
        loadingContent = { LoadingOverlay() },
    )
}
