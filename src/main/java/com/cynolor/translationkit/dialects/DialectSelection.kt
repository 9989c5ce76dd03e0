package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.Translation

/**
 * Implemented by the screen that hosts the dialect picker; fragments ask it to open the picker
 * for a position, showing only dialects with [featureFilter].
 */
interface DialectSelection {
    fun openDialectPicker(position: Translation.Position, app: Translation.App, featureFilter: Dialect.Feature, languagesOnly: Boolean)
}
