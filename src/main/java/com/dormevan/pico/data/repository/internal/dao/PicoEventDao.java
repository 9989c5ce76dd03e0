/*
 * Declares the suspending operations on stored pico events: count, insert one, fetch up to a
 * limit, delete by a collection of ids, and clear all. Each takes a Kotlin Continuation and
 * returns Object, the coroutine calling convention.
 */
package com.dormevan.pico.data.repository.internal.dao;

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface PicoEventDao {
     Object getEventCount(Continuation continuation);

     Object insertEvent(PicoEventEntity event, Continuation continuation);

     Object getEvents(int limit, Continuation continuation);

     Object deleteEvents(Collection ids, Continuation continuation);

     Object clearEvents(Continuation continuation);
}
