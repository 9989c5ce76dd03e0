package com.privelio.itranslate.app.di;

public interface ServiceInjectorSubcomponent extends dagger.android.AndroidInjector {
    /**
     * Adds nothing beyond the extended type and its nested builder.
     */
    interface ServiceInjectorSubcomponentBuilder extends dagger.android.AndroidInjector.Factory {}
}
