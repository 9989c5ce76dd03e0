package com.cynolor.appkit.tracking.backendtrackingapi;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending storage for recorded events. Each method completes through its Continuation rather
 * than returning the result directly.
 */
public interface EventDao {
    Object insert(RecordedEvent[] events, Continuation<? super Unit> completionHandler);

    Object delete(List<RecordedEvent> events, Continuation<? super Unit> completionHandler);

    Object getAll(Continuation<? super List<RecordedEvent>> completionHandler);
}
