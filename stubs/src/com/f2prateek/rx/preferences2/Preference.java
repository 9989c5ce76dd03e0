// Stands in for rx-preferences (com.f2prateek.rx.preferences2), not served by the registry:
// a typed value kept in SharedPreferences under one key, with its default.
package com.f2prateek.rx.preferences2;

public interface Preference<T> {
  T get();

  void set(T value);
}
