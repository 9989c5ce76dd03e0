/*
 * Turns a dialect's key value into a lowercase tracking name.
 */
package com.cynolor.translationkit.tracking

import com.cynolor.translationkit.dialects.Dialect

fun Dialect.toTrackable() = TrackableName(key.value.lowercase())
