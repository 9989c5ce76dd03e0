/*
 * Dagger Android injector that fills a DialectPickerActivity's dependencies, and its nested
 * Builder factory creates one per activity instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity;

import dagger.android.AndroidInjector;

public interface DialectPickerSubcomponent extends AndroidInjector<DialectPickerActivity> {

    public interface Builder extends AndroidInjector.Factory<DialectPickerActivity> {}
}
