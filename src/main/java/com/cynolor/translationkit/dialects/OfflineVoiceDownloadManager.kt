/*
 * Declares downloading offline voices, either for one Locale or for all.
 */
package com.cynolor.translationkit.dialects

import java.util.Locale

interface OfflineVoiceDownloadManager {
    fun downloadVoicesFor(locale: Locale)
    fun downloadVoices()
}
