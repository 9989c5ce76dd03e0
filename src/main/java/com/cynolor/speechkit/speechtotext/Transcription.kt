/*
 * Pairs recognized text with an integer confidence, which SystemSpeechRecognizer fills in
 * thousandths.
 */
package com.cynolor.speechkit.speechtotext

data class Transcription(val text: String, val confidence: Int)
