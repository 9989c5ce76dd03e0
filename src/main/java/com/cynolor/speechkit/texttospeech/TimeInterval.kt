package com.cynolor.speechkit.texttospeech

/**
 * A playback time in the unit the synthesizer reports (MediaPlayer milliseconds).
 */
typealias TimeInterval = Double
