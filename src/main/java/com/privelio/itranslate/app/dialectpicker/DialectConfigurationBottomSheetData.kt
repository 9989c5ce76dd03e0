/*
 * Holds the starting values and feature flags that the dialect configuration sheet reads when it
 * builds its views.
 */
package com.privelio.itranslate.app.dialectpicker

import com.cynolor.translationkit.dialects.Dialect

data class DialectConfigurationBottomSheetData(
    val dialectItem: DialectItem,
    val defaultVoiceGender: Dialect.Voice.Gender?,
    val defaultPlaybackSpeed: Double,
    val isMaleVoiceAvailable: Boolean,
    val isFemaleVoiceAvailable: Boolean,
    val isSpeechRecognitionAvailable: Boolean
)
