package com.dormevan.uicomponent.legal

import com.dormevan.legal.model.PrivacyNotice

sealed class LegalState {
    /**
     * Fully qualified because this nested TermsOfService shadows the imported model class of the
     * same name.
     */
    data class TermsOfService(
        val termsOfService: com.dormevan.legal.model.TermsOfService
    ) : LegalState()

    data class PrivacyPolicy(
        val privacyPolicy: PrivacyNotice
    ) : LegalState()

    data class Both(
        val isInitialAcceptance: Boolean,
        val privacyPolicy: PrivacyNotice,
        val termsOfService: com.dormevan.legal.model.TermsOfService
    ) : LegalState()
}
