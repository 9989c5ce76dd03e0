package com.dormevan.concierge.domain.providers;

import kotlin.coroutines.Continuation;

public interface ConciergeProvider {

    /**
     * Suspending load; the Object return carries either the result or the suspension marker.
     */
    Object load(Continuation continuation);
}
