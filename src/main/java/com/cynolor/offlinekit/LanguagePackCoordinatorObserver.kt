/*
 * Callbacks the coordinator invokes on status updates, failures with a reason, and insufficient
 * storage.
 */
package com.cynolor.offlinekit

interface LanguagePackCoordinatorObserver {
    fun onStatusChanged()
    fun onFailed(reason: String)
    fun onInsufficientStorage()
}
