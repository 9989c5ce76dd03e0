// Stands in for rx-preferences (com.f2prateek.rx.preferences2), not served by the registry:
// a typed value kept in SharedPreferences under one key, with its default.
package com.f2prateek.rx.preferences2;

import io.reactivex.Observable;

public interface Preference<T> {
  T get();

  void set(T value);

  /** The current value, then the value after each change of the key. */
  Observable<T> asObservable();
}
