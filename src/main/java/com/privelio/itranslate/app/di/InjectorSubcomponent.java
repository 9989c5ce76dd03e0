package com.privelio.itranslate.app.di;

/**
 * Adds nothing beyond the extended type and its nested builder.
 */
public interface InjectorSubcomponent extends dagger.android.b {
    interface InjectorSubcomponentBuilder extends dagger.android.b.a {}
}
