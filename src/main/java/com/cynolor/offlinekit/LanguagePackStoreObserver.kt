/*
 * Callback for LanguagePackStore; onPacksChanged fires after a successful pack deletion.
 */
package com.cynolor.offlinekit

interface LanguagePackStoreObserver {
    fun onPacksChanged()
}
