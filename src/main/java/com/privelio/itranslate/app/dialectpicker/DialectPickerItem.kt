/*
 * Describes one dialect picker row; its flags decide which row kind the adapter draws and how a
 * dialect row is styled.
 */
package com.privelio.itranslate.app.dialectpicker

data class DialectPickerItem(
    val dialectItem: DialectItem? = null,
    val headerText: String? = null,
    val isDetectDialectButton: Boolean = false,
    val isBanner: Boolean = false,
    val isCurrentSelectedDialect: Boolean = false,
    val shouldShowOfflineView: Boolean = false,
    val isWebsiteOrLens: Boolean = false,
    val isInRecentlyUsedSection: Boolean = false
)
