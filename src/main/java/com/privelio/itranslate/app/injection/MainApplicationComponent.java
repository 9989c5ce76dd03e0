/*
 * Declares a Singleton-scoped interface whose only method injects members into a MainApplication.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.MainApplication;

import javax.inject.Singleton;

@Singleton
public interface MainApplicationComponent {
    void inject(MainApplication application);
}
