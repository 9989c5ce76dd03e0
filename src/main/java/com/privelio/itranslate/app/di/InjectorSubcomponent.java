/*
 * Declares an AndroidInjector subtype with a nested AndroidInjector.Factory builder interface.
 */
package com.privelio.itranslate.app.di;

public interface InjectorSubcomponent extends dagger.android.AndroidInjector {
    interface InjectorSubcomponentBuilder extends dagger.android.AndroidInjector.Factory {}
}
