package com.brivirel.android.sessiontracker.stats

import androidx.annotation.MainThread
import com.brivirel.android.sessiontracker.trigger.SessionTrigger
import com.brivirel.android.sessiontracker.trigger.TriggerRequest
import io.reactivex.Single

/**
 * Session Tracker Statistics
 */
interface SessionTrackerStats {

    /**
     * Supplies the session count recorded by a previous statistics provider; migrate reads it.
     */
    interface MigrationCallback {
        fun getLegacySessionCount(): Int
    }

    /**
     * Consumers form a fallback chain: returning false passes the trigger on to the next consumer,
     * which has lower priority.
     */
    interface SessionTriggerConsumer {

        /**
         * Triggered event from SDK.
         * Consumer should implement and return true if Trigger event will be consumed
         * Otherwise Trigger event will go to registered consumer with lower priority
         *
         * @param trigger event
         */
        fun onTriggerEvent(trigger: SessionTrigger): Boolean
    }

    /**
     * Allows trigger [TriggerRequest] registration without the usual tracking.
     */
    fun allowUnsafeTriggerRegistration()

    /**
     * Register consumer for all available trigger events [TriggerRequest]
     * with low priority.
     *
     * This consumer guarantees that event will be sent only if no other
     * high priority consumer processed it.
     * It is used if Session Tracker is a backup for SDK, which use it as primary source.
     *
     * Consumer won't be called for client [TriggerRequest]
     *
     * @param consumer implementation of [SessionTriggerConsumer]
     */
    fun registerTriggerConsumer(consumer: SessionTriggerConsumer)

    /**
     * Unregister consumer previously registered via [registerTriggerConsumer]
     *
     * @param consumer implementation of [SessionTriggerConsumer]
     */
    fun unregisterTriggerConsumer(consumer: SessionTriggerConsumer)

    /**
     * Register trigger [TriggerRequest] request.
     * Trigger values will be checked before any session change event
     *
     * @param triggers registered trigger [TriggerRequest]
     *
     * @throws IllegalArgumentException - when [triggers] param contains trigger [TriggerRequest] with
     * different interval [TriggerRequest.Interval]
     */
    @MainThread
    fun registerTriggers(vararg triggers: TriggerRequest)

    /**
     * Register trigger [TriggerRequest] request.
     * Trigger values will be checked before any session change event
     *
     * Previously registered triggers will be discarded.
     *
     * @param triggers registered trigger [TriggerRequest]
     *
     * @throws IllegalArgumentException - when [triggers] param contains trigger [TriggerRequest] with
     * different interval [TriggerRequest.Interval]
     */
    @MainThread
    fun registerTriggers(triggers: List<TriggerRequest>)

    /**
     * Unregister trigger identified by [triggerTags].
     *
     * Method return immediately. Actual operation will be executed asynchronously
     *
     * @param triggerTags - one or more registered triggers unique names
     */
    fun unregisterTrigger(vararg triggerTags: String)

    /**
     * Unregister trigger [TriggerRequest].
     *
     * @param triggerTags - list of trigger requests's unique names
     */
    fun unregisterTrigger(triggerTags: List<String>)

    /**
     * Migrate user from old statistic provider to session tracker
     *
     * @param callback [MigrationCallback] implementation to be used for migration
     *
     * @param forceRefresh session count will be retrieved even if migration is already performed
     */
    fun migrate(callback: MigrationCallback, forceRefresh: Boolean = false)

    /**
     * Request a check for all possibly missed events.
     * It is used as a backup solution, when some system event
     * such as: LifecycleEventObserver, BroadcastReceiver didn't occurred or skipped
     * because of system issues or SDK error. This way SDK will check
     * correctness of the events sequence.
     */
    fun requestCheckEvents()

    /**
     * Current user's app open session
     *
     * Session number may be **0** in two cases: before migration completed and if user didn't
     * launch application after installation
     *
     * @return [io.reactivex.Observable] with [Int] as a source.
     *         Marked as sticky, which means that last value will be notified to
     *         new [io.reactivex.Observer].
     */
    fun currentSession(): Single<Int>

    /**
     * Observe user's session day
     */
    fun daysFromBeginning(): Single<Int>
}
