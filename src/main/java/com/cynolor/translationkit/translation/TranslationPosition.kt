/*
 * Names the two sides of a translation pair: the source and the target.
 */
package com.cynolor.translationkit.translation

enum class TranslationPosition {
    SOURCE,
    TARGET
}
