/*
 * Declares suspending read, count and delete-by-collection operations over stored events, each
 * following the Continuation convention and returning Object.
 */
package com.dormevan.pico.domain.eventManager.internal.repository;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface EventStorage {
    Object retrieveEvents(Continuation continuation);

    Object countEvents(Continuation continuation);

    Object deleteEvents(Collection collection, Continuation continuation);
}
