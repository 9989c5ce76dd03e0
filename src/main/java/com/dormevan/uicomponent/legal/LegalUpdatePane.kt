/*
 * Shows the legal-update screen, but only for a Content state. A full-size, centred Box optionally
 * draws an icon and then hands the message, the links and the accept button to
 * LegalUpdateContentPane. All three click callbacks are passed through unchanged. A sample
 * LegalState made from fixed example documents is kept for previews.
 */
package com.dormevan.uicomponent.legal

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dormevan.legal.model.PrivacyNotice
import com.dormevan.legal.model.TermsOfService
import com.dormevan.uicomponent.legal.components.LegalIcon
import com.dormevan.uicomponent.legal.components.LegalUpdateContentPane
import java.time.LocalDateTime

/**
 * Composable component that renders an UI with a message asking users to accept the new Terms of Service,
 * and an accept button.
 * Renders nothing unless [state] is [LegalUpdateState.Content].
 */
@Composable
internal fun LegalUpdatePane(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    state: LegalUpdateState,
    titleContent: (@Composable ColumnScope.() -> Unit),
    onTosClicked: () -> Unit,
    onPpClicked: () -> Unit,
    onAcceptClicked: () -> Unit,
) {
    // Any other LegalUpdateState returns before anything is composed. The smart cast to Content is
    // also what allows state to be passed to LegalUpdateContentPane.
    if (state !is LegalUpdateState.Content) return

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ){
        // The icon is drawn only when a resource id is given. Because it comes first in the Box,
        // the content pane is drawn on top of it.
        iconRes?.let {
            LegalIcon(iconRes = iconRes)
        }
        LegalUpdateContentPane(
            state = state,
            titleContent = titleContent,
            onTosClicked = onTosClicked,
            onPpClicked = onPpClicked,
            onAcceptClicked = onAcceptClicked,
        )
    }
}

private val previewState = run {
    val termsOfService = TermsOfService(
        version = "1.0.0",
        url = "https://www.example.com/tos",
        effectiveDateUTC = LocalDateTime.now(),
        updateMessage = "Terms of Service update"
    )
    val privacyNotice = PrivacyNotice(
        version = "1.0.0",
        url = "https://www.example.com/pp"
    )

    // The arguments follow the order in which Both declares its fields: isInitialAcceptance =
    // true, then the privacy notice, then the terms of service.
    LegalState.Both(true, privacyNotice,  termsOfService)
}
