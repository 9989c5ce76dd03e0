/*
 * Persists analytics sessions, events and series through the DatabaseManager DAOs, and keeps user
 * properties in Prefs. startSession inserts a session row and keeps its id only in memory.
 * currentSession re-reads that row from the database each time it is used, and most writers return
 * silently when no session is open. saveEvents turns events into rows tied to a session, then
 * merges each event's series into stored rows and links them to the event. submitReported marks
 * the rows named in a sent payload as reported, except the open session and any series whose
 * params have changed since the payload was built.
 */
package com.brivirel.bigfoot.local

import com.brivirel.bigfoot.BigFootContext
import com.brivirel.bigfoot.local.db.DatabaseManager
import com.brivirel.bigfoot.local.db.session.EventEntity
import com.brivirel.bigfoot.local.db.session.EventsWithSeries
import com.brivirel.bigfoot.local.db.session.SeriesEntity
import com.brivirel.bigfoot.local.db.session.SeriesEvent
import com.brivirel.bigfoot.local.db.session.SeriesWithEvents
import com.brivirel.bigfoot.local.db.session.UserSessionEntity
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.rawData
import com.brivirel.bigfoot.model.series.Series
import com.brivirel.bigfoot.remote.request.Payload
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.Prefs
import com.brivirel.bigfoot.util.rawData

import java.util.Date
import java.util.UUID

import org.json.JSONObject

class SessionStorage internal constructor() {

    /**
     * Holds the open session's id. It is null before startSession and after stopSession.
     */
    private var sessionId: String? = null
    private val databaseManager = DatabaseManager(BigFootContext.app)
    private val globalPrefs = Prefs(PREFS_GLOBAL_DATA)
    private val eventNameProvider = EventNameProvider(this)

    fun getContext(key: String): String? {
        val currentSession = currentSession ?: return null
        val stringContext = currentSession.context ?: return null
        // Returns null when the key is missing or the stored context is not valid JSON, because
        // runCatching swallows the JSONObject exception.
        return kotlin.runCatching {
            JSONObject(stringContext).getString(key)
        }.getOrNull()
    }

    /**
     * Each read runs a DAO query, so callers get the current row rather than a cached copy.
     */
    val currentSession: UserSessionEntity?
        get() = sessionId?.let { databaseManager.sessionDao.getSession(it) }

    var currentSessionId: String?
        get() = sessionId
        set(value) {
            sessionId = value
        }

    val notReportedEvents: List<EventsWithSeries>
        get() = databaseManager.eventDao.notReportedEventsWithSeries()

    val notReportedSeries: List<SeriesEntity>
        get() = databaseManager.seriesDao.notReportedSeries()

    val notReportedSeriesWithEvents: List<SeriesWithEvents>
        get() = databaseManager.seriesDao.notReportedSeriesWithEvents()

    val notReportedSessions: List<UserSessionEntity>
        get() = databaseManager.sessionDao.getAllNotReportedSessions()

    fun getProperty(key: String): String? = globalPrefs.get(key)

    /**
     * Number for the next session: the stored session count plus one, so 3 stored rows give 4.
     */
    val session: Int
        get() = databaseManager.sessionDao.sessionsCount() + 1

    /**
     * Stamps endDate but keeps sessionId, so the session stays current and a later call overwrites
     * endDate. stopSession does the same and then clears the id.
     */
    fun mayStop() {
        val currentSession = currentSession ?: return
        val stopped = currentSession.copy(endDate = Date())
        databaseManager.sessionDao.update(stopped)
    }

    fun notReportedEvents(limit: Int): List<EventsWithSeries> {
        return databaseManager.eventDao.notReportedEventsWithSeries(limit)
    }

    fun properties(): Map<String, String> = globalPrefs.all()

    fun removeProperty(key: String) {
        BigFootLog.d("Removing user property: key = $key")
        globalPrefs.remove(key)
    }

    /**
     * The default takes the open session's id at call time. Each event row is inserted before its
     * series are linked, so every SeriesEvent row refers to an event that already exists.
     */
    fun saveEvents(
        events: List<BigFootEvent>,
        sessionId: String? = this.sessionId
    ): List<EventEntity> = events.map { event ->
        val eventEntity = createEventEntity(event, sessionId)
        databaseManager.eventDao.insert(eventEntity)
        linkSeriesToEvent(event, eventEntity)
        eventEntity
    }

    fun session(sessionNumber: Int): UserSessionEntity? {
        return databaseManager.sessionDao.getSession(sessionNumber)
    }

    fun setContext(properties: Map<String, String>) {
        BigFootLog.d("Session context defined $properties")
        val currentSession = currentSession ?: return
        // Expects context to hold JSON, as written by startSession. Setting isReported to false
        // makes the changed context get sent again.
        val currentContext = JSONObject(currentSession.context)
        properties.forEach { currentContext.put(it.key, it.value) }
        val updatedContext = currentContext.toString()
        val updateSession = currentSession.copy(isReported = false, context = updatedContext)
        databaseManager.sessionDao.update(updateSession)
    }

    fun setProperty(properties: Map<String, String>) {
        BigFootLog.d("User property [$properties] defined")
        globalPrefs.setAll(properties)
    }

    fun startSession() {
        val id = UUID.randomUUID()
            .toString()
        val session = UserSessionEntity(
            id = id,
            startDate = Date(),
            endDate = null,
            number = session,
            isReported = false,
            context = emptyMap<String, String>().rawData()
        )
        databaseManager.sessionDao.insert(session)
        // The id is assigned only after the insert returns. If the insert throws, the previous id
        // is kept.
        this.sessionId = id
        BigFootLog.d("New session added locally: $session")
    }

    fun stopSession() {
        val currentSession = this.currentSession ?: return
        val stoppedSession = currentSession.copy(endDate = Date())
        databaseManager.sessionDao.update(stoppedSession)
        this.sessionId = null
        // The non-null assertion holds because endDate was set on the copy two lines above.
        BigFootLog.d("Session ${currentSession.id} stopped at ${stoppedSession.endDate!!.format()}")
    }

    fun submitReported(payload: Payload) {

        /** Session */
        val currentSessionId = this.sessionId
        // The open session is filtered out and stays unreported.
        val reportedSessions = databaseManager.sessionDao.getSessions(
            payload.sessions.map { it.id }).filter { it.id != currentSessionId }
        val updatedSessions = reportedSessions.map { session -> session.copy(isReported = true) }

        /** Events */
        val reportedEvents =
            databaseManager.eventDao.getEvents(payload.events.map { it.id })
        val updatedEvents = reportedEvents.map { event -> event.copy(isReported = true) }

        /** Series */
        val reportedSeries =
            databaseManager.seriesDao.getSeries(payload.series.map { it.id }).filter {
                // Compares the stored params string with the sent one. If updateSeries merged a
                // new key while the request was in flight, the strings differ and the series stays
                // unreported.
                val remoteSeries = payload.series.firstOrNull { other -> other.id == it.id }
                val remoteSeriesParams = remoteSeries?.params?.raw
                remoteSeriesParams == it.params
                // It is very important to check series content:
                // during the time of API call some new parameters may arise
                // and if we set them reported, these parameters would be lost!
            }
        val updatedSeries = reportedSeries.map { series -> series.copy(isReported = true) }
        // Sessions, events and series are all written in one DAO call.
        databaseManager.sessionDao.update(
            sessions = updatedSessions,
            events = updatedEvents,
            series = updatedSeries.toMutableList()
        )
    }

    private fun linkSeriesToEvent(
        event: BigFootEvent,
        eventEntity: EventEntity
    ) {
        // For each series, merges into the existing row or inserts a new one, then adds a link
        // row. A series shared by several events gets one link per event.
        event.series.forEach { series ->
            val seriesEntity =
                databaseManager.seriesDao.getSeries(series.id)
            if (seriesEntity != null) {
                updateSeries(seriesEntity, series)
            } else {
                insertSeries(series)
            }
            databaseManager.seriesEventDao.insert(SeriesEvent(eventEntity.id, series.id))
        }
    }

    private fun createEventEntity(
        event: BigFootEvent,
        sessionId: String?
    ): EventEntity {

        // Falls back to the current session when no session id is given
        val eventSessionId = sessionId ?: this.sessionId
        if (eventSessionId == null) {
            BigFootLog.e("Trying to save event $event in not initialized session")
            // error throws IllegalStateException, so nothing is inserted for this event or any
            // later event in the list.
            error("Attempts to save event in not initialized session")
        }

        return EventEntity(
            id = UUID.randomUUID().toString(),
            type = event.type.toLocalType(),
            date = event.date,
            name = eventNameProvider.provide(event),
            source = event.eventSource,
            sessionId = eventSessionId,
            isReported = false,
            params = event.rawData()
        )
    }

    private fun insertSeries(series: Series) {

        // startDate is the time of first local storage, not a value taken from the Series.
        val entity = SeriesEntity(
            id = series.id,
            type = series.type.toLocalType(),
            startDate = Date(),
            isReported = false,
            params = series.params.toString()
        )
        databaseManager.seriesDao.insert(entity)
    }

    private fun updateSeries(
        entity: SeriesEntity,
        series: Series
    ) {
        val json = JSONObject(entity.params)
        // Incoming keys overwrite stored ones, and stored keys absent from the incoming params are
        // kept. For example, stored {a:1,b:2} merged with {b:3} gives {a:1,b:3}. isReported is
        // reset so the merged params are sent again.
        series.params.keys().forEach { key -> json.put(key, series.params[key]) }
        databaseManager.seriesDao.update(
            entity.copy(isReported = false, params = json.toString())
        )
    }

    companion object {
        private const val PREFS_GLOBAL_DATA = "globalBigFootProperties"
    }
}
