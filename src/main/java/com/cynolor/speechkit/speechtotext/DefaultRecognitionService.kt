/*
 * Recognition service that also exposes the dialect it recognizes.
 */
package com.cynolor.speechkit.speechtotext

import com.cynolor.translationkit.dialects.Dialect

interface DefaultRecognitionService : RecognitionService {
    val dialect: Dialect
}
