/*
 * Defines a generic get-and-put store that TranslationCache uses for both its text and its
 * multipart entries.
 */
package com.cynolor.translationkit.translation;

public interface KeyValueCache<T, U> {
    U get(T t);

    void put(T t, U u);
}
