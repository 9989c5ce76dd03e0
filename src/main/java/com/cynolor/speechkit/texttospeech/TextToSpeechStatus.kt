package com.cynolor.speechkit.texttospeech

import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus

/**
 * The status a speech engine reports with an error: the platform engine's status codes.
 */
typealias TextToSpeechStatus = GoogleTtsStatus
