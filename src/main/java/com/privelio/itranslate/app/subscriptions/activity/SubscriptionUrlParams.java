package com.privelio.itranslate.app.subscriptions.activity;

import java.util.Map;

import kotlin.collections.V;
import kotlin.z;

public abstract class SubscriptionUrlParams {
  public static final Map buildParams(String locale, boolean isDarkMode) {
    return createParams(locale, isDarkMode);
  }

  /**
   * The theme string is used twice. Dark mode gives theme "dark" and appName
   * "itranslate-translator--dark". locale is passed through unchecked.
   */
  private static final Map createParams(String locale, boolean isDarkMode) {
    String theme;
    if (isDarkMode) {
      theme = "dark";
    } else {
      theme = "light";
    }
    return V.k(z.a("locale", locale), z.a("appName", "itranslate-translator--" + theme), z.a("theme", theme));
  }
}
