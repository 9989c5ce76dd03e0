package com.privelio.itranslate.app.lanrarix

import com.cynolor.offlinekit.PackState
import com.cynolor.offlinekit.VelvaLin

/**
 * The name the binding adapters use for one row of the pack list: a pack with its install state,
 * as [VelvaLinStateAdapter] takes them.
 */
typealias VelvaLinState = Pair<VelvaLin, PackState>
