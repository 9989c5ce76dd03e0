package com.privelio.itranslate.app.offlinepacks

import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.OfflinePack

/**
 * The name the binding adapters use for one row of the pack list: a pack with its install state,
 * as [OfflinePackStateAdapter] takes them.
 */
typealias OfflinePackState = Pair<OfflinePack, PackState>
