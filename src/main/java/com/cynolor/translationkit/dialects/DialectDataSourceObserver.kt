package com.cynolor.translationkit.dialects

import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.Position

/**
 * Observer interface for dialect changes.
 */
fun interface DialectDataSourceObserver {
    /**
     * Called when dialect selection changes.
     *
     * @param changes A map of positions to their new dialects
     * @param app The app context for these changes
     */
    fun dialectSelectionDidChange(changes: Map<Position, Dialect>, app: App)
}
