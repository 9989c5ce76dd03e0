/*
 * Abstracts which coroutine dispatchers code runs on, so callers ask for default, IO, main or
 * unconfined dispatchers through an interface instead of the static Dispatchers object.
 * DefaultImpls holds the bodies that implementations delegate to, and the Companion factory hands
 * out the DefaultDispatchers singleton.
 */
package com.dormevan.core.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface DispatcherProvider {
    DispatcherProviderFactory Companion = DispatcherProviderFactory.instance;

    CoroutineDispatcher defaultDispatcher();

    CoroutineDispatcher ioDispatcher();

    CoroutineDispatcher mainDispatcher();

    CoroutineDispatcher unconfinedDispatcher();

    public static final class DispatcherProviderFactory {
        static final DispatcherProviderFactory instance = new DispatcherProviderFactory();

        private DispatcherProviderFactory() {
        }

        /**
         * Returns the shared DefaultDispatchers singleton, not a new object.
         */
        public final DispatcherProvider create() {
            return DefaultDispatchers.instance;
        }
    }

    /**
     * Each helper ignores its provider argument and returns the matching Dispatchers property.
     */
    public static abstract class DefaultImpls {
        public static CoroutineDispatcher defaultDispatcher(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getDefault();
        }

        public static CoroutineDispatcher ioDispatcher(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getIO();
        }

        public static CoroutineDispatcher mainDispatcher(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getMain();
        }

        public static CoroutineDispatcher unconfinedDispatcher(DispatcherProvider dispatcherProvider) {
            return Dispatchers.getUnconfined();
        }
    }
}
