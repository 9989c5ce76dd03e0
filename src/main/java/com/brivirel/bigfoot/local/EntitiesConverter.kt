/*
 * Converts locally stored sessions, events and series into the remote request payloads, and maps
 * the public event and series types onto their local enum counterparts. Every payload that carries
 * a session goes through toRemoteShort, whose duration comes from the private duration helper. The
 * full session payload does the same rounding but also attaches properties and its first and last
 * sessions. Type names are lowercased in the English locale, so the text sent does not depend on
 * the device language.
 */
package com.brivirel.bigfoot.local

import com.brivirel.bigfoot.local.db.session.EventEntity
import com.brivirel.bigfoot.local.db.session.EventType
import com.brivirel.bigfoot.local.db.session.EventsWithSeries
import com.brivirel.bigfoot.local.db.session.SeriesEntityType
import com.brivirel.bigfoot.local.db.session.SeriesWithEvents
import com.brivirel.bigfoot.local.db.session.UserSessionEntity
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.model.series.SeriesType
import com.brivirel.bigfoot.remote.request.PayloadEvent
import com.brivirel.bigfoot.remote.request.PayloadSeries
import com.brivirel.bigfoot.remote.request.PayloadSession
import com.brivirel.bigfoot.remote.request.PayloadSessionShort
import com.brivirel.bigfoot.util.Parameters
import com.brivirel.bigfoot.util.format

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.Locale

// Seconds from session start to the given event (or session end, or now); never negative.
private fun UserSessionEntity.duration(event: EventEntity? = null): Double {
    val start = startDate.time
    val end = event?.date ?: endDate ?: Date()
    val diff = end.time - start
    // For example, a start at 10:00:00.000 and an end at 10:00:01.500 give 1500 ms, which returns
    // 1.5; an end before the start returns 0.0.
    return if (diff < 0) 0.0 else diff / 1000.0
}

/**
 * Any value not listed, including custom ones, falls through to EventType.CUSTOM.
 */
internal fun BigFootEventType.toLocalType() = when (this) {
    BigFootEventType.SESSION -> EventType.SESSION
    BigFootEventType.CHANGE_CONTEXT -> EventType.CHANGE_CONTEXT
    BigFootEventType.CHANGE_PROPERTY -> EventType.CHANGE_PROPERTY
    BigFootEventType.EXPERIMENT -> EventType.EXPERIMENT
    BigFootEventType.ATTRIBUTION -> EventType.ATTRIBUTION
    BigFootEventType.OFFER_SCREEN -> EventType.OFFER_SCREEN
    BigFootEventType.REACTIVATION_SCREEN -> EventType.REACTIVATION_SCREEN
    BigFootEventType.PURCHASE -> EventType.PURCHASE
    BigFootEventType.BILLING -> EventType.BILLING
    BigFootEventType.ADS -> EventType.ADS
    BigFootEventType.INTERNET_CONNECTION -> EventType.INTERNET_CONNECTION
    BigFootEventType.GDPR_CONSENT -> EventType.GDPR_CONSENT
    BigFootEventType.PERMISSION -> EventType.PERMISSION
    BigFootEventType.MARKETING -> EventType.MARKETING
    BigFootEventType.AUTH -> EventType.AUTH
    BigFootEventType.ONBOARDING -> EventType.ONBOARDING
    BigFootEventType.SCREEN -> EventType.SCREEN
    BigFootEventType.EMAIL -> EventType.EMAIL
    else -> EventType.CUSTOM
}

/**
 * Only OFFER, ONBOARDING and ADS have their own local type; every other series type becomes
 * CUSTOM.
 */
internal fun SeriesType.toLocalType() = when (this) {
    SeriesType.OFFER -> SeriesEntityType.OFFER
    SeriesType.ONBOARDING -> SeriesEntityType.ONBOARDING
    SeriesType.ADS -> SeriesEntityType.ADS
    else -> SeriesEntityType.CUSTOM
}

/**
 * The embedded session's duration is measured up to this event's date, not to the session's end,
 * and the linked series are reduced to their ids.
 */
internal fun EventsWithSeries.toRemote(): PayloadEvent {
    return PayloadEvent(
        event.id,
        event.date.format(),
        event.type.name.lowercase(Locale.ENGLISH),
        event.name,
        event.source,
        Parameters(event.params),
        session.toRemoteShort(event),
        series.mapTo(ArrayList(series.size)) { it.id }
    )
}

internal fun SeriesWithEvents.toRemote(): PayloadSeries {
    // Events are sorted by timestamp so that first and last are chronological; with no events both
    // are null and the payload carries no session.
    val sortedEvents = events.sortedBy { it.event.date.time }
    val firstEvent = sortedEvents.firstOrNull()
    val lastEvent = sortedEvents.lastOrNull()
    // Uses the first event's session, but its duration runs from that session's start to the last
    // event's date.
    val firstSession = firstEvent?.session?.toRemoteShort(lastEvent?.event)

    return PayloadSeries(
        series.id,
        series.startDate.format(),
        series.type.name.lowercase(Locale.ENGLISH),
        firstSession,
        Parameters(series.params)
    )
}

internal fun UserSessionEntity.toRemote(
    properties: Map<String, String>,
    firstSession: UserSessionEntity?,
    lastSession: UserSessionEntity?,
): PayloadSession {

    return PayloadSession(
        id,
        startDate.format(),
        BigDecimal(duration())
            .setScale(3, RoundingMode.HALF_DOWN)
            .stripTrailingZeros()
            .toFloat(),
        number,
        Parameters(context),
        Parameters(properties),
        firstSession?.toRemoteShort(),
        lastSession?.toRemoteShort()
    )
}

internal fun List<EventsWithSeries>.toRemote(): List<PayloadEvent> = map { it.toRemote() }

/**
 * With no event, the duration runs to the session's end date, or to now if the session has none.
 */
internal fun UserSessionEntity.toRemoteShort(event: EventEntity? = null): PayloadSessionShort =
    PayloadSessionShort(
        id,
        startDate.format(),
        BigDecimal(duration(event))
            .setScale(3, RoundingMode.HALF_DOWN)
            .stripTrailingZeros()
            .toFloat()
    )
