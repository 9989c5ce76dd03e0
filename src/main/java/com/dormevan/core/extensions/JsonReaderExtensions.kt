package com.dormevan.core.extensions

import com.squareup.moshi.JsonReader

/**
 * Returns the number of (top-level) values in the JSON document.
 */
fun JsonReader.countValues(): Int {
    // skipValue returns Unit, never null, so the sequence ends only when hasNext is false; it
    // counts values left at the current level.
    return generateSequence { takeIf { hasNext() }?.skipValue() }.count()
}

/**
 * Reads top level object's keys.
 *
 * The reader will be advanced to the end of the object (endObject).
 */
fun JsonReader.readObjectKeys(): List<String> {
    return buildList {
        beginObject()
        while (hasNext()) {
            add(nextName())
            skipValue()
        }
        endObject()
    }
}

/**
 * Reads (returns) the raw JSON of the value of an object at [key], or null if the key is missing.
 *
 * If the key is not found, the reader will be advanced to the end of the object (endObject).
 */
fun JsonReader.readStringField(key: String): String? {
    beginObject()
    while (hasNext()) {
        val name = nextName()
        if (name == key) {
            // Returns without endObject, leaving the reader inside the object just past this
            // value.
            return nextSource().use { str ->
                str.readUtf8()
            }
        }
        skipValue()
    }
    endObject()
    return null
}

/**
 * Seeks to key and moves the reader to the next token.
 * Throws an exception if the key was not found.
 */
fun JsonReader.seekKey(key: String) {
    beginObject()
    while (hasNext()) {
        if (nextName() == key) {
            return
        }
        skipValue()
    }
    throw NoSuchElementException("Key not found: $key")
}
