package com.cynolor.translationkit.translation

/**
 * input is only handed to the service in execute; dispatch uses data alone.
 */
data class TranslatorRequest(
    val data: TranslationData,
    val input: Translation.InputType,
)
