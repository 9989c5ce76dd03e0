/*
 * Pairs a retention amount with a time unit and renders it as localized text in Compose, choosing
 * one string resource per unit.
 */
package com.dormevan.legal.privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dormevan.legal.LegalResources

data class RetentionDuration(
    val value: Int,
    val timeUnit: RetentionTimeUnit
) {
    companion object {
        /**
         * Fallback that pairs value -1 with the third-party unit.
         */
        val UNKNOWN = RetentionDuration(-1, RetentionTimeUnit.DEFINED_BY_THIRD_PARTY)
    }

    @Composable
    fun toLocalizedString(): String {
        val stringRes = when (timeUnit) {
            RetentionTimeUnit.UP_TO_MONTHS -> LegalResources.string.privacy_retention_duration_up_to_months
            RetentionTimeUnit.UP_TO_YEARS -> LegalResources.string.privacy_retention_duration_up_to_years
            RetentionTimeUnit.YEARS -> LegalResources.string.privacy_retention_duration_years
            RetentionTimeUnit.DEFINED_BY_THIRD_PARTY -> LegalResources.string.privacy_retention_duration_defined_by_third_party
        }
        // The amount is passed as a format argument for every unit, including the third-party
        // case.
        return stringResource(stringRes, value)
    }
}
