/*
 * Copies a CompleteDebugEvent into the backend's DebugEventForBackend field by field, without
 * changing any value, so the two types' property names and types must stay matched.
 */
package com.dormevan.spidersense.domain.network.entities

import com.dormevan.spidersense.domain.entities.CompleteDebugEvent

internal fun CompleteDebugEvent.toDebugEventForBackend(): DebugEventForBackend {
    return DebugEventForBackend(
        id = this.id,
        severity = this.severity,
        categories = this.categories,
        description = this.description,
        errorCode = this.errorCode,
        info = this.info,
        createdAt = this.createdAt,
        isMetaEvent = this.isMetaEvent,
    )
}
