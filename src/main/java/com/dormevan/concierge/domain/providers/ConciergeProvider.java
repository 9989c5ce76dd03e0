/*
 * Source of custom ids; load supplies a list of Id.CustomId values as a suspending call.
 */
package com.dormevan.concierge.domain.providers;

import com.dormevan.concierge.domain.entities.Id;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ConciergeProvider {

    Object load(Continuation<? super List<Id.CustomId>> continuation);
}
