/*
 * Pairs a dialect with its offline pack and pack state, which are null when there is no pack.
 */
package com.privelio.itranslate.app.dialectpicker

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.OfflinePack

data class DialectItem(
    val dialect: Dialect,
    val offlinePackState: Pair<OfflinePack, PackState>?
)
