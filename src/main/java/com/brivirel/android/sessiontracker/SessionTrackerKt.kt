package com.brivirel.android.sessiontracker

import android.app.Activity
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.asFlow

/**
 * Returns [Flow] of actual activity [Pair]s of state and instance of activity of the specified type [T].
 * @see [asActivityObservable]
 */
inline fun <reified T : Activity> SessionTracker.asActivityFlow(): Flow<Pair<Int, T>> =
    asActivityObservable()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .filter { it.second is T }
        .map { it.first to it.second as T }

/**
 * Returns [Flow] of actual activity [Pair]s of state and instance of activity
 * of the specified type [T] and matching a given predicate.
 * @see [asActivityObservable]
 */
inline fun <reified T : Activity> SessionTracker.asActivityFlow(crossinline predicate: suspend (Pair<Int, T>) -> Boolean): Flow<Pair<Int, T>> =
    asActivityObservable()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .filter { it.second is T }
        .map { it.first to it.second as T }
        .filter { predicate(it) }

/**
 * Returns [Flow] of actual activity [Pair]s of state and instance of activity
 * of the specified type [T], matching a given predicate.
 *
 * @param[statePredicate] Predicate filtering different activity states.
 * @param[activityPredicate] Predicate filtering activity instances.
 *
 * @see [asActivityObservable]
 */
inline fun <reified T : Activity> SessionTracker.asActivityFlow(crossinline statePredicate: suspend (Int) ->
Boolean, crossinline activityPredicate: suspend (T) -> Boolean): Flow<Pair<Int, T>> =
    asActivityObservable()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .filter { it.second is T }
        .map { it.first to it.second as T }
        .filter { statePredicate(it.first) && activityPredicate(it.second) }

/**
 * Returns [Flow] of actual activity [Pair]s of state and instance of activity
 * of the specified type [T] and its states listed [states].
 * @see [asActivityObservable]
 */
inline fun <reified T : Activity> SessionTracker.asActivityFlow(@ActivityState vararg states: Int): Flow<Pair<Int, T>> =
    asActivityObservable()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .filter { it.second is T }
        .filter { it.first in states }
        .map { it.first to it.second as T }

/**
 * Returns [Flow] of the current session, fetched on every session event.
 * @see [asObservable]
 */
public fun SessionTracker.asCurrentSessionFlow(): Flow<Session> =
    asObservable()
        .flatMapSingle { stats().currentSession() }
        .asFlow()

/**
 * Returns [Flow] of the current session, fetched on every session event,
 * matching given [predicate].
 * @see [asObservable]
 */
public fun SessionTracker.asCurrentSessionFlow(predicate: suspend (Session) -> Boolean): Flow<Session> =
    asCurrentSessionFlow()
        .filter(predicate)

/**
 * Returns [Flow] of session state events,
 * @see [asObservable]
 */
public fun SessionTracker.asFlow(): Flow<Int> =
    asObservable()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()

/**
 * Returns [Flow] of session state events,
 * matching given [predicate].
 *
 * @see [asObservable]
 */
public fun SessionTracker.asFlow(predicate: suspend (Int) -> Boolean): Flow<Int> =
    asFlow().filter(predicate)

/**
 * Returns [Flow] of session state events,
 * matching given [events].
 * @see [asObservable]
 */
public fun SessionTracker.asFlow(vararg events: Int): Flow<Int> =
    asFlow().filter { it in events }
