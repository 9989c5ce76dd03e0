/*
 * Builds the upload payload from storage: unreported events, sessions and series, plus device,
 * application and SDK source data. It returns null when the current config says there is nothing
 * worth sending yet.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.DeviceIdProvider
import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.local.toRemote
import com.brivirel.bigfoot.remote.request.ApplicationData
import com.brivirel.bigfoot.remote.request.DeviceData
import com.brivirel.bigfoot.remote.request.Payload
import com.brivirel.bigfoot.remote.request.Source
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.format
import java.util.Date

internal class PayloadProvider(private val sessionStorage: SessionStorage) {

    fun provide(force: Boolean): Payload? {
        val config = BigFootSessionManager.config

        val localEvents = sessionStorage.notReportedEvents(config.eventsBatchMaxSize)
        // Without force, fewer events than eventsBatchSize means waiting. For example, with a
        // batch size of 10 and 4 stored events, nothing is sent.
        if (!force && localEvents.size < config.eventsBatchSize) {
            BigFootLog.d("Reporting is not forced. Not enough events: ${localEvents.size}")
            return null
        }

        // Even a forced call returns null for zero events unless sendPayloadWithoutEvents is set.
        if (!config.sendPayloadWithoutEvents && localEvents.isEmpty()) {
            BigFootLog.d("Reporting of empty payload is disabled")
            return null
        }

        val events = localEvents.toRemote()

        val baseSession = sessionStorage.session(1)

        val localSessions = sessionStorage.notReportedSessions
        // Each session is converted with the current properties, session 1 as the base, and the
        // session numbered just before it as the previous one.
        val remoteSessions = localSessions.map {
            it.toRemote(sessionStorage.properties(), baseSession, sessionStorage.session(it.number - 1))
        }

        val localSeries = sessionStorage.notReportedSeriesWithEvents
        val remoteSeries = localSeries.map { it.toRemote() }

        return Payload(
            Date().format(),
            DeviceIdProvider.provide(),
            BigFootSessionManager.config.appSku,
            Source("android_sdk", "2.68.2", config.environment.environmentName()),
            ApplicationData(),
            DeviceData(),
            remoteSessions,
            events,
            remoteSeries
        )
    }
}
