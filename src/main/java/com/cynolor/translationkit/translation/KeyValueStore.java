/*
 * Contract for storing a value under a key and reading it back.
 */
package com.cynolor.translationkit.translation;

public interface KeyValueStore {

    void put(Object key, Object value);

    Object get(Object key);
}
