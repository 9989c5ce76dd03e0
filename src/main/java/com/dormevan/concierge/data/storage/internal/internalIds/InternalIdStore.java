/*
 * Declares suspending access to custom ids keyed by internal predefined ids: fetch those for a
 * group, fetch one, or save one. Each call takes a Kotlin Continuation and yields a Result typed
 * over Id.CustomId and ConciergeEntity, the type ManagerUtilsKt builds from exceptions.
 */
package com.dormevan.concierge.data.storage.internal.internalIds;

import com.dormevan.concierge.domain.entities.ConciergeEntity;
import com.dormevan.concierge.domain.entities.Id;
import com.dormevan.core.functional.Result;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface InternalIdStore {

    Object fetchIds(com.dormevan.concierge.domain.entities.Id.Predefined.Internal predefinedIds, Continuation<? super Result<List<Id.CustomId>, ConciergeEntity>> continuation);

    Object fetchId(com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId internalPredefinedId, Continuation<? super Result<Id.CustomId, ConciergeEntity>> continuation);

    Object saveId(com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId internalPredefinedId, Continuation<? super Result<Id.CustomId, ConciergeEntity>> continuation);
}
