/*
 * Writes a ProConversionViewSettings instance straight into the activity's viewSettings field and
 * keeps no state of its own.
 */
package com.privelio.itranslate.app.proconversion.activity;

import com.privelio.itranslate.app.utils.ProConversionViewSettings;

public final class ProConversionActivity_MembersInjector {
  public static void injectViewSettings(ProConversionActivity instance,
      ProConversionViewSettings viewSettings) {
    instance.viewSettings = viewSettings;
  }
}
