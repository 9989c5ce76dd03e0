/*
 * Holds one tracker's display data; as a data class it compares by value, including the contents
 * of privacyPolicyEntries.
 */
package com.dormevan.legal.privacy.ui.settings

import com.dormevan.legal.privacy.PrivacyPolicyLink
import com.dormevan.legal.privacy.RetentionDuration
import com.dormevan.legal.privacy.TrackerCategory

internal data class TrackerListItem(
    val name: String,
    val category: TrackerCategory,
    val description: String,
    val retentionDuration: RetentionDuration,
    val privacyPolicyEntries: List<PrivacyPolicyLink>,
)
