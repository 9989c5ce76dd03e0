/*
 * Process-wide entry point that routes events into the current BigFootSession. init() must run
 * first: it stores config, creates the session and dispatches each configured parameter as a
 * property change. Before that, session is null and dispatched events are dropped. Session-type
 * events start or finish the session, and all other events go to session.event.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.configuration.BigFootConfig
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.events.ChangeContextEvent
import com.brivirel.bigfoot.model.events.ChangePropertyEvent
import com.brivirel.bigfoot.model.events.SessionEvent
import com.brivirel.bigfoot.model.events.SessionFlow
import com.brivirel.bigfoot.model.events.withSource

object BigFootSessionManager {

    /**
     * Tag that withSource attaches to every event this object builds itself.
     */
    internal const val source = "com.brivirel.bigfoot:2.68.2"

    var session: BigFootSession? = null
        private set

    /**
     * lateinit: reading it before init() or update() throws.
     */
    lateinit var config: BigFootConfig

    var muted = false

    private fun dispatch(event: BigFootEvent) {
        if (event.type == BigFootEventType.SESSION) {
            dispatchSessionEvent(event)
        } else {
            session?.event(event)
        }
    }

    private fun dispatchSessionEvent(event: BigFootEvent) {
        // Session-type events that are not SessionEvent are dropped, and so are those whose flow
        // is neither Start nor Finish.
        val sessionEvent = event as? SessionEvent ?: return
        val flow = sessionEvent.flow
        when {
            flow is SessionFlow.Start -> session?.start(listOf(sessionEvent))
            flow is SessionFlow.Finish -> session?.stop(listOf(sessionEvent))
        }
    }

    fun event(event: BigFootEvent) {
        dispatch(event)
    }

    fun init(config: BigFootConfig) {
        this.config = config
        this.session = BigFootSession()
        // This runs after session is assigned, so these property events reach the session instead
        // of being dropped.
        config.parameters.sendProperties()
    }

    internal fun sessionMayStop() {
        session?.mayStop()
    }

    fun setContext(key: String, value: String) {
        dispatch(ChangeContextEvent(key, value).withSource(source))
    }

    fun setProperty(key: String, value: Any) {
        dispatch(ChangePropertyEvent(key, value).withSource(source))
    }

    private fun Map<String, Any>.sendProperties() {
        this.forEach { dispatch(ChangePropertyEvent(it.key, it.value).withSource(source)) }
    }

    /**
     * Only config is replaced and the session is kept. The reporter reads its interval only when
     * start() next runs.
     */
    fun update(config: BigFootConfig) {
        this.config = config
    }
}
