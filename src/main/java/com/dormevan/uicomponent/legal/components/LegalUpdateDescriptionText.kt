/*
 * Picks a description string for a LegalState and renders it through AnnotatedText with up to two
 * clickable ranges, "tos" and "pp". The when expression chooses one string resource per state,
 * adding the terms' effective date for TermsOfServiceOnly and for non-initial Both. Each range is
 * kept only when the state covers that document, and listOfNotNull drops the ones whose takeIf
 * fails. So PrivacyPolicyOnly gets only "pp", TermsOfServiceOnly only "tos", and Both gets both.
 */
package com.dormevan.uicomponent.legal.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dormevan.android.ui.ClickableRange
import com.dormevan.android.ui.LinkOptions
import com.dormevan.android.ui.m3.AnnotatedText
import com.dormevan.ui.component.legal.R.string as LegalStrings
import com.dormevan.uicomponent.legal.LegalState
import java.time.format.DateTimeFormatter

/**
 * Composable showing the description text for a legal update.
 * The text handles each variation of [LegalState].
 */
@Composable
internal fun LegalUpdateDescriptionText(
    modifier: Modifier = Modifier,
    legalUpdate: LegalState,
    onTosClicked: () -> Unit,
    onPpClicked: () -> Unit
) {

    // True only for PrivacyPolicyOnly; the "pp" range checks Both on its own.
    val hasPp: Boolean = legalUpdate is LegalState.PrivacyPolicyOnly

    // Formats a date as the full month name, the day without zero padding and a four-digit year,
    // using the default locale's month names; it is rebuilt on every recomposition.
    val formatter = DateTimeFormatter.ofPattern("MMMM d, yyyy")
    val text: String = when (legalUpdate) {
        is LegalState.PrivacyPolicyOnly -> {
            stringResource(LegalStrings.legal_text_will_be_asked_to_review_policy)
        }

        is LegalState.TermsOfServiceOnly -> {
            // format throws if the value lacks a year, month or day field.
            val dateStr = legalUpdate.termsOfService.effectiveDateUTC.format(formatter)
            stringResource(LegalStrings.legal_text_will_be_asked_to_review_terms, dateStr)
        }

        is LegalState.Both -> {
            // Initial acceptance uses a text with no date argument, unlike the other Both case.
            if (legalUpdate.isInitialAcceptance) {
                stringResource(LegalStrings.legal_text_will_be_asked_to_agree)
            } else {
                val dateStr = legalUpdate.termsOfService.effectiveDateUTC.format(formatter)
                stringResource(LegalStrings.legal_text_will_be_asked_to_review_terms_and_policy, dateStr)
            }
        }
    }

    // Each onClick lambda calls the current callback, so a click runs whatever callback the latest
    // composition passed in.
    AnnotatedText(
        text = text,
        clickableRanges = listOfNotNull(
            ClickableRange(
                id = "tos",
                linkOptions = LinkOptions(
                    isBold = true,
                    shouldUnderline = true,
                    onClick = { onTosClicked() }
                )
            ).takeIf { legalUpdate is LegalState.TermsOfServiceOnly || legalUpdate is LegalState.Both },
            ClickableRange(
                id = "pp",
                linkOptions = LinkOptions(
                    isBold = true,
                    shouldUnderline = true,
                    onClick = { onPpClicked() }
                )
            ).takeIf { hasPp || legalUpdate is LegalState.Both }
        ),
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium.copy(
            textAlign = TextAlign.Center
        )
    )
}
