/*
 * Row data for one pack: its dialect, shown title and status text.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import com.cynolor.translationkit.dialects.Dialect

data class OfflinePackUpdate(
        val dialect: Dialect,
        val displayName: String,
        val packInfo: String
)
