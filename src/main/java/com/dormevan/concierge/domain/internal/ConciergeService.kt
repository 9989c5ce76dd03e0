/*
 * Implements the public Concierge by handing each call to one manager. Internal ids go to the id
 * manager, the user id and external ids go to the remote manager, and providers go to the
 * Concierge manager. refresh is the one call that combines them: it re-reads the internal ids,
 * initializes the registered providers, and returns the ids together with the provider errors.
 * fetchConfig runs refresh and hands back this same service.
 */
package com.dormevan.concierge.domain.internal

import com.dormevan.concierge.Concierge
import com.dormevan.concierge.ConciergeConfiguration
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.managers.ConciergeManager
import com.dormevan.concierge.domain.managers.IdManager
import com.dormevan.concierge.domain.managers.RemoteManager
import com.dormevan.concierge.domain.providers.ConciergeProvider
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.spidersense.logger.extensions.SpiderSenseLogger

/** The [Concierge] that callers get. */
internal class ConciergeService(
    private val managerId: IdManager,
    private val managerRemote: RemoteManager,
    private val conciergeManager: ConciergeManager,
    private val logger: SpiderSenseLogger,
) : Concierge {

    override fun registerProvider(conciergeProvider: ConciergeProvider) =
        conciergeManager.registerProvider(conciergeProvider)

    override suspend fun resolveExternal(id: Id.Predefined.External.ExternalPredefinedId): Id.App =
        managerRemote.resolveExternal(id)

    /**
     * Only the custom id's value is kept; its name is dropped when it becomes an app id.
     */
    override suspend fun resolveInternal(id: Id.Predefined.Internal.InternalPredefinedId): Id.App =
        Id.App(managerId.resolvePredefinedId(id).value)

    /** Reads the internal ids again and asks every registered provider, logging their errors. */
    override suspend fun refresh(): ConciergeConfiguration {
        managerId.refresh()
        // Provider errors come back as values rather than exceptions. Each one is logged as a
        // warning and also returned inside the configuration.
        val errors = conciergeManager.initialize()
        errors.forEach {
            logger.log(
                DebugEvent(
                    category = listOf("concierge", "provider"),
                    severity = DebugEvent.Severity.WARNING,
                    description = it.message,
                )
            )
        }
        return ConciergeConfiguration(managerId.getIds(), errors)
    }

    override suspend fun identify(userId: String): Boolean = managerRemote.identify(userId)

    override suspend fun fetchConfig(): Concierge {
        refresh()
        return this
    }
}
