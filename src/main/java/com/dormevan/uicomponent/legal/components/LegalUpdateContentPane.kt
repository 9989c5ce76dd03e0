/*
 * Fills the lower 65% of the enclosing Box with a column: a weighted, scrollable area holding the
 * caller's title and often the description text, then a full-width accept button. When the state
 * is LegalState.Both with isInitialAcceptance, the description moves below the button and the
 * button shows the "agree and accept" label; every other state keeps the description under the
 * title and shows "save preferences". Link taps and the button click go straight to the caller's
 * callbacks, and the pane keeps no state besides scroll positions.
 */
package com.dormevan.uicomponent.legal.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dormevan.ui.component.legal.R.string as LegalStrings
import com.dormevan.uicomponent.legal.LegalState
import com.dormevan.uicomponent.legal.LegalUpdateState

@Composable
internal fun BoxScope.LegalUpdateContentPane(
    modifier: Modifier = Modifier,
    state: LegalUpdateState.Content,
    titleContent: @Composable ColumnScope.() -> Unit,
    onTosClicked: () -> Unit,
    onPpClicked: () -> Unit,
    onAcceptClicked: () -> Unit,
) {
    val legalUpdate = state.legalUpdate
    // True only for Both with isInitialAcceptance; PrivacyPolicyOnly, TermsOfServiceOnly and
    // non-initial Both all give false. This one flag decides the description's position, the
    // button label and whether the lower description block appears.
    val hasToSUpdate = legalUpdate is LegalState.Both && (legalUpdate).isInitialAcceptance

    // Content area
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.65f)
            .align(Alignment.BottomCenter)
            .padding(24.dp),
    ) {
        // Scrollable description area
        Column(
            modifier = Modifier
                .weight(1.0f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
        ) {
            // The weight(1f) on this column makes it take whatever height the button and lower
            // blocks leave, so a long title scrolls here instead of pushing the button off screen.
            titleContent()

            // Exactly one of this block and the one below the button is shown, because they test
            // opposite values of hasToSUpdate.
            if (!hasToSUpdate) {
                LegalUpdateDescriptionText(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    legalUpdate = legalUpdate,
                    onTosClicked = onTosClicked,
                    onPpClicked = onPpClicked,
                )
            }
        }

        // Acceptance button
        Button(
            onClick = onAcceptClicked,
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    bottom = 16.dp
                )
                .height(56.dp)
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
        ) {
            Text(
                text = if (hasToSUpdate) {
                    stringResource(LegalStrings.legal_button_agree_and_accept)
                } else {
                    stringResource(LegalStrings.legal_button_save_preferences)
                },
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Bold,
                )
            )
        }

        // This copy sits outside the scrollable area, so it gets its own verticalScroll to stay
        // reachable when the text is long.
        if (hasToSUpdate) {
            LegalUpdateDescriptionText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .verticalScroll(state = rememberScrollState()),
                legalUpdate = legalUpdate,
                onTosClicked = onTosClicked,
                onPpClicked = onPpClicked,
            )
        }

        // A Spacer with padding of 16.dp on every side adds 32.dp of empty height below the
        // content.
        Spacer(modifier = Modifier.padding(16.dp))
    }
}
