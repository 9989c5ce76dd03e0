package com.dormevan.concierge.domain.managers;

import com.dormevan.concierge.domain.managers.internal.ConciergeManagerImpl;
import com.dormevan.concierge.domain.providers.ConciergeProvider;

import kotlin.coroutines.Continuation;

/**
 * Suspending manager API: methods taking a Continuation are compiled Kotlin suspend functions.
 */
public interface ConciergeManager {
    ConciergeManagerFactory Companion = ConciergeManagerFactory.instance;

    Object initialize(Continuation continuation);

    Object fetchConfig(String key, Continuation continuation);

    void registerProvider(ConciergeProvider conciergeProvider);

    public static final class ConciergeManagerFactory {
        static final ConciergeManagerFactory instance = new ConciergeManagerFactory();

        private ConciergeManagerFactory() {
        }

        /**
         * Each call builds a fresh ConciergeManagerImpl; no instance is shared between callers.
         */
        public final ConciergeManager create() {
            return new ConciergeManagerImpl();
        }
    }
}
