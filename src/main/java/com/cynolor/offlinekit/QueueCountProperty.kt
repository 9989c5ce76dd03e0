/*
 * An observable count that, on every assignment of zero (even a repeated one), stops the owner's
 * download service and then unregisters its receiver.
 */
package com.cynolor.offlinekit

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class QueueCountProperty(initialValue: Int, private val owner: OfflinePackManager): ObservableProperty<Int>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (newValue == 0) {
            owner.stopDownloadService()
            owner.unregisterReceiver()
        }
    }
}
