package com.cynolor.offlinekit

/**
 * The pack store that VelvaLinManager reads: the catalog's packs and their files on disk.
 */
typealias TensorPackStore = VelvaLinManager2
