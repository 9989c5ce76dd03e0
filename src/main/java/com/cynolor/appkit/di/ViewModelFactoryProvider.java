/*
 * Creates a new ViewModelFactory on each get() from an Application and a Map read from its two
 * held sources. newInstance does the same for callers that already have both values.
 */
package com.cynolor.appkit.di;

import android.app.Application;

import dagger.internal.f;

import java.util.Map;

public final class ViewModelFactoryProvider implements f {
    private final f applicationProvider;
    private final f viewModelProvidersProvider;

    public ViewModelFactoryProvider(f applicationProvider, f viewModelProvidersProvider) {
        this.applicationProvider = applicationProvider;
        this.viewModelProvidersProvider = viewModelProvidersProvider;
    }

    public static ViewModelFactoryProvider create(f applicationProvider, f viewModelProvidersProvider) {
        return new ViewModelFactoryProvider(applicationProvider, viewModelProvidersProvider);
    }

    public static ViewModelFactory newInstance(Application application, Map viewModelProviders) {
        return new ViewModelFactory(application, viewModelProviders);
    }

    @Override
    public ViewModelFactory get() {
        // The Map passes through as a raw type, so its key and value types are not checked here;
        // only the casts to Application and Map are.
        return newInstance((Application) applicationProvider.get(), (Map) viewModelProvidersProvider.get());
    }
}
