/*
 * Public entry point of the SDK. init stores the Application, sets up the session manager with the
 * config, then collects lifecycle states on a background scope to log session start and finish
 * events and to start or stop connection tracking. Every logEvent overload ends at one logger
 * holder, which also takes loggers, interceptors, context values, properties and registry filters.
 * Mute and config updates go to the session manager.
 */
package com.brivirel.bigfoot

import android.app.Application
import com.brivirel.bigfoot.configuration.BigFootConfig
import com.brivirel.bigfoot.configuration.BigFootLifecycle
import com.brivirel.bigfoot.configuration.DefaultBigFootLifecycle
import com.brivirel.bigfoot.internet.ConnectionTracker
import com.brivirel.bigfoot.logger.BigFootEventInterceptor
import com.brivirel.bigfoot.logger.BigFootLogger
import com.brivirel.bigfoot.logger.BigFootLoggerHolder
import com.brivirel.bigfoot.logger.registery.IEventRegisteryFilter
import com.brivirel.bigfoot.logger.registery.IRegisteryFilter
import com.brivirel.bigfoot.model.events.AppEvent
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.CustomEvent
import com.brivirel.bigfoot.model.events.SessionEvent
import com.brivirel.bigfoot.model.events.SessionFlow
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.permission.PermissionTracker
import com.brivirel.bigfoot.session.BigFootSessionManager
import com.brivirel.bigfoot.util.BigFootLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object BigFoot {

    private val loggerHolder = BigFootLoggerHolder()
    /**
     * IO dispatcher with a SupervisorJob, so a failure in one launched coroutine does not cancel
     * the scope; the lifecycle collector launched here runs until the state flow completes.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Reads and writes the session manager's flag directly; this object keeps no copy of it.
     */
    var mute: Boolean
        get() = BigFootSessionManager.muted
        set(value) {
            BigFootSessionManager.muted = value
        }

    fun init(
        config: BigFootConfig,
        application: Application,
    ) {
        init(
            config = config,
            lifecycle = DefaultBigFootLifecycle(),
            application = application
        )
    }

    fun init(
        config: BigFootConfig,
        lifecycle: BigFootLifecycle,
        application: Application
    ) {
        // Only the first init takes effect. Later calls, even with a different config or
        // lifecycle, log a debug line and return, so neither the session manager nor a second
        // lifecycle collector is set up again.
        if (BigFootContext.isInitialized) {
            BigFootLog.d("BigFoot sdk already initialized")
            return
        }

        // Storing the Application first is what makes isInitialized true for any later call.
        BigFootContext.init(application)

        initInternal(
            config = config,
            lifecycle = lifecycle
        )

        PermissionTracker.init()
    }

    /**
     * Applies [config] to a copy of the current configuration and hands the copy to the session manager.
     */
    fun update(config: BigFootConfig.() -> Unit) {
        // The block edits the object returned by copy(), and the result reaches the session
        // manager only through update.
        val newConfig = BigFootSessionManager.config.copy()
        newConfig.config()
        BigFootSessionManager.update(newConfig)
    }

    private fun initInternal(config: BigFootConfig, lifecycle: BigFootLifecycle) {
        BigFootSessionManager.init(config)

        scope.launch {
            lifecycle.state.collect { state ->
                when (state) {
                    BigFootLifecycle.State.STARTED -> {
                        // Network availability is read before ConnectionTracker.start(), so the
                        // start event reflects the state at that moment.
                        logEvent(
                            SessionEvent(
                                flow = SessionFlow.Start(
                                    internetEnabled = ConnectionTracker.isNetworkAvailable(),
                                    launchOptions = lifecycle.launchOptions
                                )
                            ).withSource("com.brivirel.bigfoot:2.68.2")
                        )
                        ConnectionTracker.start()
                    }

                    BigFootLifecycle.State.MAY_STOP -> {
                        BigFootSessionManager.sessionMayStop()
                    }

                    BigFootLifecycle.State.STOPPED -> {
                        logEvent(SessionEvent(flow = SessionFlow.Finish).withSource("com.brivirel.bigfoot:2.68.2"))
                        ConnectionTracker.stop()
                    }

                    else -> Unit
                }
            }
        }
    }

    @JvmStatic
    fun addLogger(externalLogger: BigFootLogger) {
        loggerHolder.addLogger(externalLogger)
    }

    @JvmStatic
    fun logEvent(event: AppEvent) {
        // Events that are already a BigFootEvent pass through unchanged; any other AppEvent is
        // wrapped in CustomEvent before it reaches the holder.
        logEvent(
            event = when (event) {
                is BigFootEvent -> event
                else -> CustomEvent(event)
            }
        )
    }

    @JvmStatic
    fun logEvent(event: BigFootEvent) {
        loggerHolder.event(event)
    }

    @JvmStatic
    fun registerInterceptor(interceptor: BigFootEventInterceptor?) {
        loggerHolder.registerInterceptor(interceptor)
    }

    @JvmStatic
    fun setContext(key: String, value: String) {
        loggerHolder.setContextProperty(key, value)
    }

    @JvmStatic
    fun setProperty(key: String, value: Any) {
        loggerHolder.setProperty(key, value)
    }

    @JvmStatic
    fun updateEventRegistery(flavor: String, filter: IEventRegisteryFilter) {
        loggerHolder.updateEventRegistery(flavor, filter)
    }

    @JvmStatic
    fun updatePropertyRegistery(flavor: String, filter: IRegisteryFilter) {
        loggerHolder.updatePropertyRegistery(flavor, filter)
    }
}
