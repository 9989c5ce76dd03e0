/*
 * Declares two suspending ways to record an event, one from a PicoConfig and one from a ready
 * PicoEvent, both returning Object through a Continuation.
 */
package com.dormevan.pico.domain.eventManager.internal.repository;

import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.pico.domain.entities.PicoEvent;

import kotlin.coroutines.Continuation;

public interface EventRepository {
    Object saveEvent(PicoConfigHolder.PicoConfig config, Continuation continuation);

    Object storeEvent(PicoEvent picoEvent, Continuation continuation);
}
