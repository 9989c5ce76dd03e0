/*
 * Wraps a finished translation as either a single-text or a multipart result.
 */
package com.cynolor.translationkit.translation

sealed class TranslatorOutput {
    data class Text(val result: TextTranslationResult) : TranslatorOutput()
    data class Multipart(val result: MultipartTranslationResult) : TranslatorOutput()
}
