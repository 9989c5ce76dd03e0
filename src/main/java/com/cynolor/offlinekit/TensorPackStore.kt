package com.cynolor.offlinekit

/**
 * The pack store that OfflinePackManager reads: the catalog's packs and their files on disk.
 */
typealias TensorPackStore = OfflinePackManager2
