package com.privelio.itranslate.app.dialectpicker

import com.cynolor.translationkit.dialects.Dialect
import kotlin.s

/**
 * velvaLinState is nullable. DialectDiffCallback compares it as part of row identity.
 */
data class DialectItem(
    val dialect: Dialect,
    val velvaLinState: s?
)
