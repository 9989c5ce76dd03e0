// Stands in for rx-preferences (com.f2prateek.rx.preferences2), not served by the registry:
// hands out Preference objects over one SharedPreferences file.
package com.f2prateek.rx.preferences2;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;

public final class RxSharedPreferences {
  private final SharedPreferences preferences;
  /** The listeners of live subscriptions: SharedPreferences holds its listeners only weakly. */
  private final Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners =
      Collections.synchronizedSet(new HashSet<>());

  private RxSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public static RxSharedPreferences create(SharedPreferences preferences) {
    return new RxSharedPreferences(preferences);
  }

  /**
   * rx-preferences rejects a null default or set value; this stub accepts both, so get can return
   * null, which asObservable skips, and set(null) removes the key.
   */
  public Preference<String> getString(final String key, final String defaultValue) {
    return new Preference<String>() {
      @Override
      public String get() {
        return preferences.getString(key, defaultValue);
      }

      @Override
      public void set(String value) {
        preferences.edit().putString(key, value).apply();
      }

      @Override
      public Observable<String> asObservable() {
        return Observable.create(emitter -> {
          final SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, changedKey) -> {
            final String value = get();
            if (key.equals(changedKey) && value != null) {
              emitter.onNext(value);
            }
          };
          listeners.add(listener);
          preferences.registerOnSharedPreferenceChangeListener(listener);
          emitter.setCancellable(() -> {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
            listeners.remove(listener);
          });
          final String current = get();
          if (current != null) {
            emitter.onNext(current);
          }
        });
      }
    };
  }
}
