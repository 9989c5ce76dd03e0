/*
 * Adapts the session tracker singleton to the lifecycle interface. It exposes a flow of lifecycle
 * states mapped from the tracker's integer state codes, and the launch options of the current
 * session. Each read of either property calls SessionTracker.getInstance() again, so every access
 * to state builds a new flow.
 */
package com.brivirel.bigfoot.configuration

import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.android.sessiontracker.asFlow
import com.brivirel.bigfoot.model.events.SessionFlow
import com.brivirel.bigfoot.util.toAnyMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged

class DefaultBigFootLifecycle : BigFootLifecycle {

    /**
     * Only three codes map to states; any other code emits null. distinctUntilChanged runs after
     * the mapping, so two different unmapped codes in a row collapse into a single null.
     */
    override val state: Flow<BigFootLifecycle.State?>
        get() = SessionTracker.getInstance().asFlow().map {
            // Raw session tracker state codes
            when (it) {
                200 -> BigFootLifecycle.State.MAY_STOP
                202 -> BigFootLifecycle.State.STOPPED
                101 -> BigFootLifecycle.State.STARTED
                else -> null
            }
        }.distinctUntilChanged()

    override val launchOptions: SessionFlow.LaunchOptions
        get() = SessionTracker.getInstance().sessionLaunchOptions.toLaunchOptions()

    /**
     * A missing options object becomes a HOT launch with no url and empty extras. When options
     * exist, null extras still become an empty map, so callers never get null extras.
     */
    private fun SessionTracker.SessionLaunchOptions?.toLaunchOptions(): SessionFlow.LaunchOptions {
        if (this == null) {
            return SessionFlow.LaunchOptions(
                SessionFlow.LaunchOptions.SessionLaunchType.HOT,
                null,
                emptyMap(),
            )
        }

        return SessionFlow.LaunchOptions(
            sessionType.toLaunchType(),
            url,
            extras?.toAnyMap() ?: emptyMap(),
        )
    }

    /**
     * COLD is the only type kept as COLD. Every other session type falls back to HOT.
     */
    private fun SessionTracker.SessionType.toLaunchType(): SessionFlow.LaunchOptions.SessionLaunchType {
        return when (this) {
            SessionTracker.SessionType.COLD -> SessionFlow.LaunchOptions.SessionLaunchType.COLD
            else -> SessionFlow.LaunchOptions.SessionLaunchType.HOT
        }
    }
}
