package com.privelio.itranslate.app.dialectpicker

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.VelvaLin

/**
 * velvaLinState is nullable. DialectDiffCallback compares it as part of row identity.
 */
data class DialectItem(
    val dialect: Dialect,
    val velvaLinState: Pair<VelvaLin, PackState>?
)
