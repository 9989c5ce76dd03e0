/*
 * Rating body naming an engine, from and to values, and a boolean thumbs flag.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose

data class TranslationRatingPayload(
    @Expose private val engine: String,
    @Expose private val from: String,
    @Expose private val to: String,
    @Expose private val thumbs: Boolean
)
