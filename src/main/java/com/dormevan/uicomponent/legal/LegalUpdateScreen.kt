/*
 * Shows a legal-update pane. On first composition it asks Legal which of the privacy policy and
 * terms of service changed. It skips straight to navigateNext when neither did, and otherwise
 * swaps the Loading state for Content. Link clicks open the matching document URL, and accepting
 * records the acceptance in the background while navigating on at once.
 */
package com.dormevan.uicomponent.legal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dormevan.android.core.utils.UrlUtils
import com.dormevan.legal.Legal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Composable
public fun LegalUpdatesScreen(
    modifier: Modifier = Modifier,
    image: Int?,
    isInitialAcceptance: Boolean = false,
    legal: Legal,
    titleContent: @Composable ColumnScope.() -> Unit,
    navigateNext: () -> Unit,
) {

    // Starts as Loading so the pane renders before the suspend lookup finishes; remember keeps it
    // across recompositions.
    var screenState by remember {
        mutableStateOf<LegalUpdateState>(LegalUpdateState.Loading)
    }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on Unit, so the lookup runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        val legalData = loadLegalUpdate(legal, isInitialAcceptance)
        if (legalData == null) {
            // No legal changes
            navigateNext()
        } else {
            screenState = LegalUpdateState.Content(legalData)
        }
    }

    val legalUpdate = screenState

    LegalUpdatePane(
        modifier = modifier,
        iconRes = image,
        state = legalUpdate,
        titleContent = titleContent,
        onTosClicked = {
            coroutineScope.launch {
                UrlUtils.openUrl(context, legal.termsOfService().url)
            }
        },
        onPpClicked = {
            coroutineScope.launch {
                UrlUtils.openUrl(context, legal.privacyPolicy().url)
            }
        },
        onAcceptClicked = {
            GlobalScope.launch {
                legal.acceptUpdates()
            }
            navigateNext()
        },
    )
}

private suspend fun loadLegalUpdate(
    legal: Legal,
    isInitialAcceptance: Boolean,
): LegalState? {
    val termsOfService = legal.termsOfService()
    val privacyPolicy = legal.privacyPolicy()
    val privacyPolicyUpdated = legal.hasPrivacyPolicyUpdate()
    val termsOfServiceUpdated = legal.hasTermsOfServiceUpdate()
    // Order matters: both flags true gives Both, only the privacy flag true gives
    // PrivacyPolicyOnly, and neither gives null.
    return when {
        privacyPolicyUpdated && termsOfServiceUpdated ->
            LegalState.Both(isInitialAcceptance, privacyPolicy, termsOfService)
        privacyPolicyUpdated -> LegalState.PrivacyPolicyOnly(privacyPolicy)
        termsOfServiceUpdated -> LegalState.TermsOfServiceOnly(termsOfService)
        else -> null
    }
}
