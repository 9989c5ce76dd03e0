package com.dormevan.spidersense.data.storageManager.internal;

import com.dormevan.spidersense.data.storageManager.entities.CompleteDebugEventEntity;

import java.util.Collection;

import kotlin.coroutines.Continuation;

/**
 *  Dao for the local storage.
 */
public interface DebugEventDao {

    /**
     * Inserts into the database the given event.
     *
     * @param event the event to store.
     */
    Object insertEvent(CompleteDebugEventEntity event, Continuation continuation);

    /**
     * Suspending calls: each takes a Continuation and returns Object, which may be the suspension
     * marker rather than the result.
     */
    Object getEvent(long eventId, Continuation continuation);

    Object deleteEvent(long eventId, Continuation continuation);

    /**
     * Removes only the listed ids, while clearAll takes no ids.
     */
    Object deleteAll(Collection eventIds, Continuation continuation);

    Object clearAll(Continuation continuation);
}
