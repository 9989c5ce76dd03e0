/*
 * Holds user properties and events until a Config arrives, then hands them to the subclass hooks
 * onProperty and onEvent. The init block registers a listener with BrivirelSdk, and each config it
 * delivers is stored and then drains both queues, properties first and events second. While config
 * is null, setProperty and event add to the pending lists; once it is set, they call the hooks
 * directly. Exceptions thrown inside either entry point are caught and only logged.
 */
package com.brivirel.android

import android.os.Bundle
import com.brivirel.android.event.manual.SegmentEvent
import com.brivirel.bigfoot.logger.registery.RegisteryAppEventLogger
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.CustomEvent
import com.brivirel.bigfoot.model.events.thirdPartyParams
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseAwaitLoggerProxy : RegisteryAppEventLogger() {

    /**
     * CopyOnWriteArrayList lets the flush loops remove entries while iterating, because forEach
     * walks a snapshot taken when the loop starts.
     */
    private val pendingProperties = CopyOnWriteArrayList<UserProperty>()
    private val pendingEvents = CopyOnWriteArrayList<BigFootEvent>()

    /**
     * Stays null until the first listener callback, and its nullness decides whether calls are
     * cached or delivered.
     */
    protected var config: Config? = null
        private set

    init {
        BrivirelSdk.addConfigListener { config ->
            applyConfig(config)
        }
    }

    /**
     * Applies [Config] to the logger.
     * All properties and events will be flushed.
     */
    protected open fun applyConfig(config: Config) {
        // The config is stored before flushing, so calls made by the hooks during the flush are
        // delivered directly rather than queued again.
        this.config = config
        flushProperties()
        flushEvents()
    }

    /**
     * Logs the [event].
     */
    abstract fun onEvent(event: BigFootEvent)

    /**
     * Sets the user property [key] to [value].
     */
    abstract fun onProperty(key: String, value: Any)

    /**
     * Builds the Third Party Params Bundle for this event
     */
    protected fun buildThirdPartyBundle(event: BigFootEvent): Bundle {
        val builtBundle =  event.thirdPartyParams()

        val trackId = config?.ldTrackId

        // Segment ID is added only when a track id is configured and the event is a CustomEvent
        // whose sourceEvent is a SegmentEvent; a CustomEvent with no sourceEvent gets only its
        // third-party params.
        if (trackId != null && event is CustomEvent) {
            if (event.sourceEvent != null && event.sourceEvent is SegmentEvent) {
                builtBundle.putString("Segment ID", trackId)
            }
        }

        return builtBundle
    }

    override fun setProperty(key: String, value: Any) {
        runCatching {
            if (config == null) {
                Timber.d("Logger: ${javaClass.simpleName}: Cache user property %s=%s", key, value)
                pendingProperties += UserProperty(key, value)
            } else {
                Timber.d(
                    "Logger: ${javaClass.simpleName}: Set user property %s=%s",
                    key,
                    value
                )
                onProperty(key, value)
            }
        }.onFailure {
            Timber.d("Error during property logging, ${it.message}")
        }
    }

    override fun event(event: BigFootEvent) {
        runCatching {
            if (config == null) {
                Timber.d("Logger: ${javaClass.simpleName}: Cache event %s", event)
                pendingEvents += event
            } else {
                Timber.d("Logger: ${javaClass.simpleName}: Log event %s", event)
                onEvent(event)
            }
        }.onFailure {
            Timber.d("Error during event logging, ${it.message}")
        }
    }

    /**
     * Each event is removed right after delivery, so a later config callback does not send it
     * again.
     */
    private fun flushEvents() {
        pendingEvents.forEach {
            Timber.d("Logger: ${javaClass.simpleName}: Log event %s", it)
            onEvent(it)
            pendingEvents.remove(it)
        }
    }

    private fun flushProperties() {
        pendingProperties.forEach {
            Timber.d(
                "Logger: ${javaClass.simpleName}: Set user property %s=%s",
                it.key,
                it.value
            )
            onProperty(it.key, it.value)
            pendingProperties.remove(it)
        }
    }

    class UserProperty(val key: String, val value: Any)
}
