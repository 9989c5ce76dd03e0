package com.dormevan.concierge.data.storage.internal.internalIds;

import kotlin.coroutines.Continuation;

/**
 * Suspending store: each Continuation parameter with an Object return is the compiled form of a
 * Kotlin suspend function.
 */
public interface InternalIdStore {

    Object fetchIds(com.dormevan.concierge.domain.entities.Id.Predefined.Internal predefinedIds, Continuation continuation);

    Object fetchId(com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId internalPredefinedId, Continuation continuation);

    Object saveId(com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId internalPredefinedId, Continuation continuation);
}
