/*
 * Singleton DispatcherProvider that supplies the standard kotlinx.coroutines dispatchers. Every
 * override delegates to the matching DefaultImpls static method, which reads from Dispatchers, so
 * nothing is cached here and each call returns what Dispatchers currently reports.
 */
package com.dormevan.core.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatchers implements DispatcherProvider {
    /**
     * The only instance, since the constructor is private; DispatcherProviderFactory.create
     * returns this object.
     */
    public static final DefaultDispatchers instance = new DefaultDispatchers();

    private DefaultDispatchers() {
    }

    @Override // com.dormevan.core.coroutines.DispatcherProvider
    public CoroutineDispatcher defaultDispatcher() {
        return DispatcherProvider.DefaultImpls.defaultDispatcher(this);
    }

    @Override // com.dormevan.core.coroutines.DispatcherProvider
    public CoroutineDispatcher mainDispatcher() {
        return DispatcherProvider.DefaultImpls.mainDispatcher(this);
    }

    @Override // com.dormevan.core.coroutines.DispatcherProvider
    public CoroutineDispatcher ioDispatcher() {
        return DispatcherProvider.DefaultImpls.ioDispatcher(this);
    }

    @Override // com.dormevan.core.coroutines.DispatcherProvider
    public CoroutineDispatcher unconfinedDispatcher() {
        return DispatcherProvider.DefaultImpls.unconfinedDispatcher(this);
    }
}
