/*
 * Converts stored session, event and series entities into remote payloads, and maps model types to
 * stored enum types. Type mappings match by name, and unlisted types fall back to CUSTOM. Payload
 * dates go through format(), and type names are lowercased with an English locale. Durations are
 * in seconds, rounded to three decimals. Event and series payloads measure their session's
 * duration only up to a chosen event, not to the session's end.
 */
@file:JvmName("EntitiesConverterKt")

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

/**
 * Any event type without a branch here is stored as CUSTOM. A new BigFootEventType therefore needs
 * its own line to keep its type.
 */
internal fun BigFootEventType.toLocalType(): EventType = when (this) {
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

internal fun SeriesType.toLocalType(): SeriesEntityType = when (this) {
    SeriesType.OFFER -> SeriesEntityType.OFFER
    SeriesType.ONBOARDING -> SeriesEntityType.ONBOARDING
    SeriesType.ADS -> SeriesEntityType.ADS
    else -> SeriesEntityType.CUSTOM
}

/**
 * The session is measured up to this event's date. Linked series are reduced to their ids.
 */
fun EventsWithSeries.toRemote() = PayloadEvent(
    event.id,
    event.date.format(),
    event.type.name.lowercase(Locale.ENGLISH),
    event.name,
    event.source,
    Parameters(event.params),
    session.toRemoteShort(event),
    series.map { it.id },
)

fun List<EventsWithSeries>.toRemote() = map { it.toRemote() }

/**
 * Events are sorted by date. The session comes from the earliest event, and its duration runs to
 * the latest event. An empty series has a null session. Example: session start 10:00:00.000, last
 * event 10:00:05.500 gives a duration of 5.5.
 */
fun SeriesWithEvents.toRemote(): PayloadSeries {
    val events = events.sortedBy { it.event.date.time }

    return PayloadSeries(
        series.id,
        series.startDate.format(),
        series.type.name.lowercase(Locale.ENGLISH),
        events.firstOrNull()?.session?.toRemoteShort(events.lastOrNull()?.event),
        Parameters(series.params),
    )
}

/**
 * BigDecimal of a double holds its exact binary value. For example, 1.234 is really 1.23399999...,
 * and setScale(3) brings it back to 1.234. stripTrailingZeros then turns 2.000 into 2.
 */
fun UserSessionEntity.toRemoteShort(eventEntity: EventEntity? = null): PayloadSessionShort {
    return PayloadSessionShort(
        id,
        startDate.format(),
        BigDecimal(durationSeconds(eventEntity)).setScale(3, RoundingMode.HALF_DOWN)
            .stripTrailingZeros().toFloat(),
    )
}

/**
 * With no event given, the duration runs to endDate, or to the current time while the session is
 * open. The first and last sessions become short forms measured the same way.
 */
fun UserSessionEntity.toRemote(
    properties: Map<String, String>,
    firstSession: UserSessionEntity?,
    lastSession: UserSessionEntity?,
): PayloadSession {
    return PayloadSession(
        id,
        startDate.format(),
        BigDecimal(durationSeconds()).setScale(3, RoundingMode.HALF_DOWN)
            .stripTrailingZeros().toFloat(),
        number,
        Parameters(context),
        Parameters(properties),
        firstSession?.toRemoteShort(),
        lastSession?.toRemoteShort(),
    )
}

/**
 * The end point is the event's date first, then endDate, then now. A negative difference is
 * clamped to 0. Example: start at 1000 ms and end at 3500 ms give 2500 / 1000 = 2.5.
 */
private fun UserSessionEntity.durationSeconds(eventEntity: EventEntity? = null): Double {
    val diff = ((eventEntity?.date ?: endDate ?: Date())).time - startDate.time
    return (if (diff < 0) 0.0 else diff.toDouble()) / 1000.0
}
