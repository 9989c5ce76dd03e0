/*
 * Fans each event and property out to a set of loggers, the first being a BigFootMainLogger added
 * at construction. Loggers extending RegisteryAppEventLogger are gated by their flavor: events and
 * property keys must pass that flavor's filters in a PlatformsAnalyticsEventRegistery. Properties
 * for those loggers may also be dropped when PropertyStateHolder reports the value as unchanged.
 * All other loggers receive every call. Filters can be swapped at any time through the two update
 * methods.
 */
package com.brivirel.bigfoot.logger

import com.brivirel.android.AppContext
import com.brivirel.bigfoot.logger.registery.IEventRegisteryFilter
import com.brivirel.bigfoot.logger.registery.IRegisteryFilter
import com.brivirel.bigfoot.logger.registery.PlatformsAnalyticsEventRegistery
import com.brivirel.bigfoot.logger.registery.RegisteryAppEventLogger
import com.brivirel.bigfoot.logger.registery.persist.PropertyStateHolder
import com.brivirel.bigfoot.model.events.BigFootEvent
import java.util.concurrent.CopyOnWriteArraySet

class BigFootLoggerHolder : BigFootLogger {

    /**
     * Iteration works on a snapshot, so adding a logger during dispatch cannot throw. Insertion
     * order is kept, which puts the main logger first, and adding the same instance twice has no
     * effect.
     */
    private val loggers = CopyOnWriteArraySet<BigFootLogger>()
    private val eventRegistery = PlatformsAnalyticsEventRegistery()
    private val propertyStateHolder = PropertyStateHolder(AppContext.app)
    private var interceptor: BigFootEventInterceptor? = null

    init {
        loggers.add(BigFootMainLogger())
    }

    fun addLogger(logger: BigFootLogger) {
        loggers.add(logger)
    }

    override fun event(event: BigFootEvent) {
        // The interceptor only observes the event and cannot stop dispatch.
        interceptor?.intercept(event)
        for (logger in loggers) {
            if (logger is RegisteryAppEventLogger) {
                if (eventRegistery.isEventEligible(logger.provideRegisteryFlavor(), event)) {
                    logger.event(event)
                }
            } else {
                logger.event(event)
            }
        }
    }

    fun registerInterceptor(interceptor: BigFootEventInterceptor?) {
        this.interceptor = interceptor
    }

    override fun setContextProperty(key: String, value: String) {
        for (logger in loggers) {
            logger.setContextProperty(key, value)
        }
    }

    override fun setProperty(key: String, value: Any) {
        for (logger in loggers) {
            if (logger is RegisteryAppEventLogger) {
                // Loggers that opt in skip values already sent for their flavor. needUpdate
                // records the new value before the eligibility check below runs, so a key the
                // filter rejects still updates the cache.
                if (!logger.checkPropertyUpdate
                    || propertyStateHolder.needUpdate(logger.provideRegisteryFlavor(), key, value)
                ) {
                    if (eventRegistery.isPropertyEligible(logger.provideRegisteryFlavor(), key)) {
                        logger.setProperty(key, value)
                    }
                }
            } else {
                logger.setProperty(key, value)
            }
        }
    }

    fun updateEventRegistery(flavour: String, filter: IEventRegisteryFilter) {
        eventRegistery.setEventFilter(flavour, filter)
    }

    fun updatePropertyRegistery(flavour: String, filter: IRegisteryFilter) {
        eventRegistery.setPropertyFilter(flavour, filter)
    }

}
