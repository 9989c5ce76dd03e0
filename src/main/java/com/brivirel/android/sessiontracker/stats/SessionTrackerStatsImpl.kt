/*
 * Counts app sessions in a Room database and turns stored triggers into calls to registered
 * consumers. putSessionEvent writes session events, and currentSession and daysFromBeginning are
 * computed from them; currentSession also adds a legacy count that migrate keeps in shared
 * preferences. registerTriggers syncs the stored triggers by tag on the IO dispatcher. checkEvents
 * runs through requestCheckEvents only while the session state is 101, and checks unconsumed
 * triggers first against the session number and then against the day count. Each candidate is
 * offered to consumers on the UI dispatcher, and once a consumer accepts it, it is saved back with
 * its consumed value and count.
 */
package com.brivirel.android.sessiontracker.stats

import com.brivirel.android.sessiontracker.stats.SessionTrackerStats.MigrationCallback
import com.brivirel.android.sessiontracker.stats.SessionTrackerStats.SessionTriggerConsumer
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.brivirel.android.sessiontracker.stats.SessionTrackerStatsImpl.Constants.LEGACY_SESSION_COUNT
import com.brivirel.android.sessiontracker.stats.SessionTrackerStatsImpl.Constants.SESSION_TRACKER_STATS_PREFS
import com.brivirel.android.sessiontracker.trigger.SessionTrigger
import com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
import com.brivirel.android.sessiontracker.trigger.SessionTriggerModel
import com.brivirel.android.sessiontracker.trigger.TriggerRequest
import com.brivirel.android.sessiontracker.util.TimeManager
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The secondary constructor fills in the real database factory and the Main and IO dispatchers.
 * This primary one lets callers pass their own factory and dispatchers instead.
 */
internal class SessionTrackerStatsImpl(
    private val appContext: Context,
    private var sessionState: Int,
    private val dbFactory: DbFactory,
    private val uiDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : SessionTrackerStats {

    object Constants {
        const val LEGACY_SESSION_COUNT = "legacySessionCount"
        const val SESSION_TRACKER_STATS_PREFS = "session_tracker_stats"
    }

    /**
     * Lets the caller choose how the database is built. The factory runs only when db is first
     * read.
     */
    interface DbFactory {
        fun createInstance(context: Context) : SessionStatsDB
    }

    class DefaultDbFactory : DbFactory {
        override fun createInstance(context: Context) : SessionStatsDB {
            return Room.databaseBuilder(
                context,
                SessionStatsDB::class.java, "session_tracker_stat.db"
            ).build()
        }
    }

    // Uses the default database factory and the main and IO dispatchers
    constructor(appContext: Context, sessionState: Int):
            this(appContext, sessionState, DefaultDbFactory(), Dispatchers.Main, Dispatchers.IO)

    /**
     * Built lazily, so the database is not created until the first query, event or trigger
     * operation, which all happen inside IO-dispatcher coroutines or Rx io subscriptions.
     */
    private val db by lazy {
        dbFactory.createInstance(appContext)
    }

    private val prefs by lazy {
        appContext.getSharedPreferences(SESSION_TRACKER_STATS_PREFS, Context.MODE_PRIVATE)
    }

    private val triggerConsumers = CopyOnWriteArrayList<SessionTriggerConsumer>()
    private var checkEventsJob: Job? = null
    private var triggersRegistered = false
    /**
     * Read in the constructor, so creating this object always loads the preferences file. A key
     * that was never migrated gives 0.
     */
    private var legacySessionCount: Int = prefs.getInt(LEGACY_SESSION_COUNT, 0)

    // When true, then registerTriggers() can be called multiple times
    private var unsafeRegistrationAllowed = false

    /**
     * Allow registerTriggers() to be called more than once. See [registerTriggers].
     */
    override fun allowUnsafeTriggerRegistration() {
        unsafeRegistrationAllowed = true
    }

    /**
     * Runs the query on an Rx io thread and delivers on the main thread, so blockingGet callers
     * wait until the main thread is free to emit.
     */
    override fun currentSession(): Single<Int> {
        return Single.create(::emitCurrentSession)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Adds the migrated count to the database number, so a user with 12 legacy sessions and a
     * database number of 3 reports 15.
     */
    private fun emitCurrentSession(emitter: SingleEmitter<Int>) {
        val sessionCount = db.sessionEventDao().getCurrentSessionNumber() + legacySessionCount
        emitter.onSuccess(sessionCount)
    }

    override fun daysFromBeginning(): Single<Int> {
        return observeDaysSince(TimeManager.getInstance().date())
    }

    /**
     * The count is inclusive, so the first session's own day is day 1. For example, a first
     * session on Monday at 23:00 checked on Wednesday at 01:00 gives 2 + 1 = 3.
     */
    private fun observeDaysSince(date: Date): Single<Int> {
        return Single.create(::emitFirstSessionDate)
            .map { daysBetween(it, date).toInt() + 1 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * With no stored session, the first date falls back to now, so daysFromBeginning returns 1.
     */
    private fun emitFirstSessionDate(emitter: SingleEmitter<Date>) {
        val firstSessionDate = db.sessionEventDao().getFirstSessionDate() ?: TimeManager.getInstance().date()
        emitter.onSuccess(firstSessionDate)
    }

    /**
     * Counts whole calendar days one at a time between the two midnights, so the result ignores
     * the time of day. It is 0 when the start is on or after the end.
     */
    private fun daysBetween(startDate: Date, endDate: Date): Long {
        val startCalendar = startOfDay(startDate)
        val endCalendar = startOfDay(endDate)

        var daysBetween = 0L
        while (startCalendar.before(endCalendar)) {
            startCalendar.add(Calendar.DAY_OF_MONTH, 1)
            daysBetween++
        }

        return daysBetween
    }

    /**
     * Gets its Calendar from TimeManager, so its time zone and clock follow what TimeManager
     * provides.
     */
    private fun startOfDay(date: Date): Calendar {
        val calendar: Calendar = TimeManager.getInstance().calendar()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }

    override fun registerTriggerConsumer(consumer: SessionTriggerConsumer) {
        triggerConsumers.add(consumer)
    }

    override fun unregisterTriggerConsumer(consumer: SessionTriggerConsumer) {
        triggerConsumers.remove(consumer)
    }

    /**
     * Register all necessary triggers by tag. You can use [unregisterTrigger] to delete
     * trigger by it tag. If there is already trigger with the same tag,
     * it is updated; stored triggers with other tags are deleted.
     *
     * @throws IllegalStateException if method called from worker thread or called more than once
     */
    override fun registerTriggers(vararg triggers: TriggerRequest) {
        // Only the main thread may register, and the flag below is read and written without a
        // lock.
        if (isOffMainThread()) {
            throw IllegalStateException("Method have to be call from main thread. Check javadoc.")
        }
        if (triggersRegistered && !unsafeRegistrationAllowed) {
            throw IllegalStateException("registerTriggers method can be called only once. Check javadoc.")
        }
        // The flag is set before the asynchronous upsert starts, and the method returns without
        // waiting for that upsert to finish.
        triggersRegistered = true
        upsertTriggers(*triggers)
    }

    /**
     * Register all necessary triggers by tag. You can use [unregisterTrigger] to delete
     * trigger by it tag. If there is already trigger with the same tag,
     * it is updated; stored triggers with other tags are deleted.
     *
     * @throws IllegalStateException if method called from worker thread or called more than once
     */
    override fun registerTriggers(triggers: List<TriggerRequest>) {
        registerTriggers(*triggers.toTypedArray())
    }

    override fun unregisterTrigger(vararg triggerTags: String) {
        deleteTriggers(*triggerTags)
    }

    override fun unregisterTrigger(triggerTags: List<String>) {
        unregisterTrigger(*triggerTags.toTypedArray())
    }

    /**
     * Records the event on the IO dispatcher and only then stores the new state. An event with
     * state 101 then starts a trigger check.
     */
    fun putSessionEvent(date: Date = TimeManager.getInstance().date(), sessionState: Int): Job {
        return GlobalScope.launch(ioDispatcher) {
            val sessionEvent = SessionEvent(0, date, sessionState)
            db.sessionEventDao().insert(sessionEvent)
            this@SessionTrackerStatsImpl.sessionState = sessionState
            if (sessionState == 101) {
                requestCheckEvents()
            }
        }
    }

    /**
     * Runs on the IO dispatcher. If a count is already stored and forceRefresh is false, the
     * callback is never asked. Otherwise its value replaces both the stored preference and the
     * in-memory count used by currentSession.
     */
    override fun migrate(callback: MigrationCallback, forceRefresh: Boolean) {
        GlobalScope.launch(ioDispatcher) {
            if (prefs.contains(LEGACY_SESSION_COUNT) && !forceRefresh) {
                return@launch
            }

            val sessionCount = callback.getLegacySessionCount()
            prefs.edit()
                .putInt(LEGACY_SESSION_COUNT, sessionCount)
                .apply()

            legacySessionCount = sessionCount
        }
    }

    /**
     * Start checking for new events to notify consumers
     */
    override fun requestCheckEvents() {
        // The lock makes the active-job check and the start of a new job one step, so two callers
        // cannot launch overlapping checks. A null job counts as not active.
        synchronized(this) {
            if (sessionState == 101) {
                if (checkEventsJob?.isActive != true) {
                    checkEventsJob = checkEvents()
                }
            }
        }
    }

    /**
     * Reconciles storage with the requests. It deletes stored tags that are not requested, reads
     * the stored rows for the requested tags, and overwrites only their configuration fields, so
     * lastConsumedValue and consumedCount survive re-registration. Unknown tags get new models.
     * With duplicate tags, such as two requests tagged "a", the first creates the model and the
     * second overwrites it, so the last request wins.
     */
    private fun upsertTriggers(vararg triggers: TriggerRequest): Job {
        return GlobalScope.launch(ioDispatcher) {
            val triggerDao = db.triggerDao()
            val requestByTag = LinkedHashMap<String, TriggerRequest>()
            val triggersMap = LinkedHashMap<String, SessionTriggerModel>()
            triggers.forEach {
                requestByTag[it.tag] = it
            }

            // An empty request list passes an empty key list here.
            triggerDao.deleteNotIn(requestByTag.keys.toList())
            val updateTriggers = triggerDao.readTriggersByTag(requestByTag.keys.toList())
            updateTriggers.forEach {
                triggersMap[it.tag] = it
            }

            triggers.forEach {
                val trigger = triggersMap[it.tag]
                if (trigger != null) {
                    trigger.group = it.group
                    trigger.startOffset = it.startOffset
                    trigger.interval = it.interval
                    trigger.repeatCount = it.repeatCount
                    trigger.repeatMode = it.repeatMode
                    trigger.intervalUnit = it.intervalUnit
                } else {
                    triggersMap[it.tag] = SessionTriggerModel(
                        it.tag,
                        it.group,
                        it.startOffset,
                        it.interval,
                        it.repeatCount,
                        it.repeatMode,
                        intervalUnit = it.intervalUnit
                    )
                }
            }

            db.triggerDao().insert(triggersMap.values.toList())
        }
    }

    private fun deleteTriggers(vararg tags: String): Job {
        return GlobalScope.launch(ioDispatcher) {
            db.triggerDao().delete(tags.toList())
        }
    }

    /**
     * Session triggers go first, so a group consumed by a session trigger blocks that group's day
     * triggers in the same check.
     */
    internal fun checkEvents(): Job {
        return GlobalScope.launch(ioDispatcher) {
            val consumedGroups = mutableSetOf<String>()

            consumeSessionTriggers(consumedGroups)

            consumeDayTriggers(consumedGroups)
        }
    }

    private fun consumeDayTriggers(consumedGroups: MutableSet<String>) {
        val triggerDao = db.triggerDao()

        // Blocks this IO thread until the main-thread emission of daysFromBeginning arrives.
        val days = daysFromBeginning().blockingGet()
        // The second argument picks which kind of trigger is read: 2 here and 1 in
        // consumeSessionTriggers, each paired with the matching day or session value.
        val nonConsumedTriggers = triggerDao.readNonConsumedTriggers(days.toLong(), 2L)

        nonConsumedTriggers.forEach { trigger ->
            consumeTrigger(consumedGroups, triggerDao, days.toLong(), trigger)
        }
    }

    private fun consumeSessionTriggers(consumedGroups: MutableSet<String>) {
        val triggerDao = db.triggerDao()

        // Blocks until currentSession emits on the main thread. The result includes the legacy
        // count.
        val session = currentSession().blockingGet()
        val nonConsumedTriggers = triggerDao.readNonConsumedTriggers(session.toLong(), 1L)

        nonConsumedTriggers.forEach { trigger ->
            consumeTrigger(consumedGroups, triggerDao, session.toLong(), trigger)
        }
    }

    private fun consumeTrigger(
        consumedGroups: MutableSet<String>,
        triggerDao: SessionTriggerDao,
        value: Long,
        triggerModel: SessionTriggerModel
    ) {
        // only one trigger per group can be consumed during one check
        if (consumedGroups.contains(triggerModel.group)) return

        val sessionTrigger = SessionTrigger(
            triggerModel.tag,
            triggerModel.group,
            value
        )

        // When no consumer accepts the trigger, nothing is written, so it stays unconsumed and is
        // offered again on the next check.
        val consumed = notifyConsumers(sessionTrigger)
        if (!consumed) return

        // The row is written back with the value it fired at and a higher consumed count, and its
        // group is then closed for the rest of this check.
        triggerModel.lastConsumedValue = value
        triggerModel.consumedCount++
        triggerDao.insert(triggerModel)
        consumedGroups.add(triggerModel.group)
    }

    /**
     * Notify trigger consumers on the UI dispatcher, one after another,
     * until one of them returns true and so consumes the trigger.
     */
    private fun notifyConsumers(trigger: SessionTrigger): Boolean {
        var consumed = false

        // Consumers are asked in registration order. The list is copy-on-write, so registering or
        // unregistering during this loop does not disturb it. An empty list returns false.
        consumers@ for (consumer in triggerConsumers) {
            // Blocks the IO coroutine while each consumer runs on the UI dispatcher, so consumers
            // are asked strictly one at a time.
            consumed = runBlocking(uiDispatcher) {
                consumer.onTriggerEvent(trigger)
            }

            if (consumed) break@consumers
        }
        return consumed
    }

    /**
     * Compares the main Looper's thread with the calling thread, so any thread other than the main
     * thread counts as off main.
     */
    private fun isOffMainThread(): Boolean {
        return Looper.getMainLooper().thread != Thread.currentThread()
    }
}
