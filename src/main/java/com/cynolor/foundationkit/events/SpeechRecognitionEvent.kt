package com.cynolor.foundationkit.events

import timber.itranslate.TimberEvent

/**
 * Tracked when a recognition starts, naming the recognizer that listens (e.g. "system").
 */
data class SpeechRecognitionEvent(val provider: String) : TimberEvent
