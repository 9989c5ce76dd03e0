/*
 * Starts the id work of a built Concierge without making its caller wait. initialize launches one
 * coroutine on an IO-backed scope, and that coroutine calls the id manager's refresh. A failure
 * there is not thrown back to the caller; it is logged as an error event tagged with whether the
 * user is at least 13.
 */
package com.dormevan.concierge.domain.internal

import com.dormevan.concierge.domain.managers.IdManager
import com.dormevan.concierge.domain.managers.RemoteManager
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.spidersense.logger.extensions.SpiderSenseLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Starts a built Concierge: the internal ids are made and stored at once, in the background. */
internal class ConciergeCoordinator(
    private val managerId: IdManager,
    private val managerRemote: RemoteManager,
    private val logger: SpiderSenseLogger,
    private val isUserAtLeast13: () -> Boolean,
) {
    /**
     * With a SupervisorJob, one failed launch does not cancel the scope, so later launches on it
     * can still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initialize() {
        scope.launch {
            try {
                managerId.refresh()
            } catch (exception: Exception) {
                logger.log(
                    DebugEvent(
                        category = listOf("concierge", "initialize"),
                        severity = DebugEvent.Severity.ERROR,
                        description = exception.message,
                        info = AdditionalInfo().putBoolean("userAtLeast13", isUserAtLeast13()),
                    )
                )
            }
        }
    }
}
