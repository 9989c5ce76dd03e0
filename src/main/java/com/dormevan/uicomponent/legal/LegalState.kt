/*
 * Says which legal documents need acceptance: terms of service only, privacy notice only, or both.
 * Both also records whether this is the first acceptance.
 */
package com.dormevan.uicomponent.legal

import com.dormevan.legal.model.PrivacyNotice

sealed class LegalState {
    data class TermsOfServiceOnly(
        val termsOfService: com.dormevan.legal.model.TermsOfService
    ) : LegalState()

    data class PrivacyPolicyOnly(
        val privacyPolicy: PrivacyNotice
    ) : LegalState()

    data class Both(
        val isInitialAcceptance: Boolean,
        val privacyPolicy: PrivacyNotice,
        val termsOfService: com.dormevan.legal.model.TermsOfService
    ) : LegalState()
}
