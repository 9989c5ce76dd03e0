/*
 * Supplies the current date, calendar, epoch milliseconds and time zone through one interface so
 * the time source can be swapped. getInstance always returns the same delegating wrapper, and
 * setDefault only changes what that wrapper forwards to, so references fetched earlier follow the
 * replacement. Until setDefault is called, every query reaches the system clock and default time
 * zone.
 */
package com.brivirel.android.sessiontracker.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

interface TimeManager {
    fun date(): Date

    fun calendar(): Calendar

    fun currentTimeMillis(): Long

    fun timeZone(): TimeZone

    companion object {
        /**
         * The wrapper object itself is never replaced; only its delegate changes.
         */
        private val defaultManager = DelegatingTimeManager(SystemTimeManager())

        fun getInstance(): TimeManager {
            return defaultManager
        }

        /**
         * Calls already routed through getInstance see the new source on their next query.
         */
        fun setDefault(timeManager: TimeManager) {
            defaultManager.setDelegate(timeManager)
        }
    }

    /**
     * Delegating time manager, allows to replace delegate time manager.
     */
    private class DelegatingTimeManager(manager: TimeManager) : TimeManager {

        private var delegate = manager

        fun setDelegate(timeManager: TimeManager) {
            delegate = timeManager
        }

        override fun date(): Date {
            return delegate.date()
        }

        override fun calendar(): Calendar {
            return delegate.calendar()
        }

        override fun currentTimeMillis(): Long {
            return delegate.currentTimeMillis()
        }

        override fun timeZone(): TimeZone {
            return delegate.timeZone()
        }
    }

    /**
     * Default time manager, uses system time.
     */
    class SystemTimeManager : TimeManager {
        override fun date(): Date {
            // Built from currentTimeMillis so date and milliseconds come from the same clock.
            return Date(currentTimeMillis())
        }

        override fun calendar(): Calendar {
            return Calendar.getInstance(timeZone())
        }

        override fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }

        override fun timeZone(): TimeZone {
            return TimeZone.getDefault()
        }
    }
}
