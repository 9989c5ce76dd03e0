/*
 * Declares one method that injects dependencies into a MainApplication instance.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.MainApplication;

public interface MainApplicationInjector {

  void inject(MainApplication app);
}
