package com.dormevan.legal

import com.dormevan.core.functional.Result
import com.dormevan.legal.model.PrivacyNotice
import com.dormevan.legal.model.TermsOfService
import com.dormevan.legal.network.sendLegalConsent
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.oracle.models.User
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

/**
 * The legal documents the backend's settings name (terms of service and privacy notice), whether
 * the user still has to accept a newer version of either, and the privacy choices.
 */
class Legal(
    private val oracle: Oracle,
    private val executor: OracleRequestExecutor,
    val privacyManager: PrivacyManager,
) {
    val privacyRepository: PrivacyManager
        get() = privacyManager

    /** Whether the backend's current settings have been fetched since this start. */
    private var refreshed = false

    /** The stored response may be from an earlier start: the current settings are fetched once. */
    private suspend fun current(): OracleResponse {
        if (!refreshed) refreshed = oracle.refresh() is Result.Success
        return oracle.responses.value ?: OracleResponse()
    }

    suspend fun termsOfService(): TermsOfService {
        val settings = current().settings
        return TermsOfService(
            version = settings.tosVersion,
            url = settings.tosUrl,
            effectiveDateUTC = parseDate(settings.tosEffectiveDate),
            updateMessage = settings.tosUpdateMessage,
        )
    }

    suspend fun privacyPolicy(): PrivacyNotice {
        val settings = current().settings
        return PrivacyNotice(version = settings.privacyVersion, url = settings.privacyUrl)
    }

    /** True when the settings name terms the user has not accepted yet. */
    suspend fun hasTermsOfServiceUpdate(): Boolean {
        val response = current()
        val version = response.settings.tosVersion
        return version.isNotEmpty() && response.me.termsOfService.lastAcceptedVersion != version
    }

    /** True when the settings name a privacy notice the user has not acknowledged yet. */
    suspend fun hasPrivacyPolicyUpdate(): Boolean {
        val response = current()
        val version = response.settings.privacyVersion
        return version.isNotEmpty() && response.me.privacyNotice.lastAcknowledgedVersion != version
    }

    /**
     * Tells the backend the user accepts the current versions of both documents. Only once it
     * agreed are they recorded as accepted. Returns whether it agreed.
     */
    suspend fun acceptUpdates(): Boolean {
        val response = current()
        val settings = response.settings
        val result = sendLegalConsent(executor, settings.privacyVersion, settings.tosVersion)
        if (result !is Result.Success) return false
        oracle.update(
            response.copy(
                me = response.me.copy(
                    termsOfService = User.TermsOfService(lastAcceptedVersion = settings.tosVersion),
                    privacyNotice = response.me.privacyNotice.copy(lastAcknowledgedVersion = settings.privacyVersion),
                )
            )
        )
        return true
    }

    private fun parseDate(text: String): LocalDateTime =
        try {
            LocalDateTime.parse(text)
        } catch (exception: DateTimeParseException) {
            try {
                LocalDate.parse(text).atStartOfDay()
            } catch (exception: DateTimeParseException) {
                LocalDateTime.of(1970, 1, 1, 0, 0)
            }
        }
}
