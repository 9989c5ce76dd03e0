/*
 * Builds a three-entry string map from a locale and a dark-mode flag.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class SubscriptionUrlParams {
  public static final Map<String, String> buildParams(String locale, boolean isDarkMode) {
    return createParams(locale, isDarkMode);
  }

  private static final Map<String, String> createParams(String locale, boolean isDarkMode) {
    String theme;
    // The flag picks one theme string that is used twice. true gives theme dark and an appName
    // ending in --dark; false gives light and --light. The locale passes through unchanged.
    if (isDarkMode) {
      theme = "dark";
    } else {
      theme = "light";
    }
    return MapsKt.mapOf(TuplesKt.to("locale", locale), TuplesKt.to("appName", "itranslate-translator--" + theme), TuplesKt.to("theme", theme));
  }
}
