/*
 * Defines the entry point for resolving configuration values: providers are registered, initialize
 * runs as a suspending call that yields a set of ConciergeEntity, and fetchConfig looks up a
 * custom id by string key. The Companion field exposes one factory whose create method builds the
 * InternalCustomIdRegistry implementation.
 */
package com.dormevan.concierge.domain.managers;

import com.dormevan.concierge.domain.entities.ConciergeEntity;
import com.dormevan.concierge.domain.entities.Id;
import com.dormevan.concierge.domain.managers.internal.InternalCustomIdRegistry;
import com.dormevan.concierge.domain.providers.ConciergeProvider;

import com.dormevan.core.functional.Result;

import java.util.Set;

import kotlin.coroutines.Continuation;

public interface ConciergeManager {
    /**
     * Companion-style access: callers reach the factory as ConciergeManager.Companion.create(),
     * which is how ConciergeManagerProvider obtains instances.
     */
    ConciergeManagerFactory Companion = ConciergeManagerFactory.instance;

    Object initialize(Continuation<? super Set<ConciergeEntity>> continuation);

    Object fetchConfig(String key, Continuation<? super Result<Id.CustomId, ConciergeEntity>> continuation);

    void registerProvider(ConciergeProvider conciergeProvider);

    public static final class ConciergeManagerFactory {
        static final ConciergeManagerFactory instance = new ConciergeManagerFactory();

        private ConciergeManagerFactory() {
        }

        /**
         * Each call builds a fresh InternalCustomIdRegistry; no instance is shared between callers.
         */
        public final ConciergeManager create() {
            return new InternalCustomIdRegistry();
        }
    }
}
