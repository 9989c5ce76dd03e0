/*
 * Static helper that assigns the given TranslationHistoryStore directly to a HistoryFragment's
 * historyStore field.
 */
package com.privelio.itranslate.app.fragments.favoritesandhistory;

import com.privelio.itranslate.app.history.TranslationHistoryStore;

public final class HistoryFragment_MembersInjector {
  public static void injectHistoryStore(HistoryFragment instance,
      TranslationHistoryStore historyStore) {
    instance.historyStore = historyStore;
  }
}
