/*
 * Groups an array of meaning entries under one word class and context.
 */
package com.cynolor.tensorkit

class Meaning(val wordClass: WordClass, val context: String, val entries: Array<MeaningEntry>) {

    enum class WordClass {
        OTHER,
        ADJECTIVE,
        NOUN,
        VERB
    }
}
