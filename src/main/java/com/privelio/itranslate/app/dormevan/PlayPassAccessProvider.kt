package com.privelio.itranslate.app.dormevan

import com.dormevan.monopoly.Monopoly
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Whether the user has premium access: true only while the store holds an entitlement for them.
 */
class PlayPassAccessProvider(private val monopoly: Monopoly) {

    val accessFlow: Flow<Boolean> = monopoly.observeEntitlements()
        .map { it.isNotEmpty() }
        .distinctUntilChanged()

    val hasAccess: Boolean
        get() = monopoly.observeEntitlements().value.isNotEmpty()

    fun hasAccess(): Boolean = hasAccess

    /** Reads the entitlements from the store again. */
    suspend fun refreshAccess() {
        monopoly.syncEntitlements()
    }
}
