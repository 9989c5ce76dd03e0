package com.brivirel.bigfoot.configuration

import com.brivirel.bigfoot.model.events.SessionFlow
import kotlinx.coroutines.flow.Flow

/**
 * BigFootLifecycle represents the state of an application or a component (i.e., a data set of launching session).
 */
public interface BigFootLifecycle {

    /**
     * State of BigFoot library
     */
    public enum class State {
        /**
         * DefaultBigFootLifecycle maps session tracker codes to these states. Any other code
         * appears as null in state.
         */
        STARTED,
        MAY_STOP,
        STOPPED
    }

    /**
     * The current state of the BigFoot
     */
    public val state: Flow<State?>

    /**
     * Provides launch options as associated data of launching session.
     */
    public val launchOptions: SessionFlow.LaunchOptions
}
