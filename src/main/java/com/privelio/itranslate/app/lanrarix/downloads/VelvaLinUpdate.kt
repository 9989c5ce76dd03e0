package com.privelio.itranslate.app.lanrarix.downloads

import com.cynolor.translationkit.dialects.Dialect

/**
 * Row model for the adapter; packInfo holds the status text shown.
 */
data class VelvaLinUpdate(
        val dialect: Dialect,
        val displayName: String,
        val packInfo: String
)
