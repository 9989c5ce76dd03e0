package com.cynolor.offlinekit.extensions

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toLanguageKey
import com.cynolor.offlinekit.utils.offlineKeyValue
import java.util.Locale

/**
 * PT_BR is the only key shown by its dialect name; every other dialect is shown by its language
 * name.
 */
val Dialect.displayName: String
    get() {
        return if (this.key == DialectKey.PT_BR) {
            localizedDialectname
        } else {
            localizedLanguageName
        }
    }

val DialectKey.languageCode: String
    get() {
        // PT_BR keeps its full dialect code instead of being mapped to its language key.
        if (this == DialectKey.PT_BR) return this.value
        return this.toLanguageKey().value
    }

val Dialect.normalizedLanguageCode: String
    get() = when (key) {
        DialectKey.PT_BR -> key.value.lowercase(Locale.ROOT)
        DialectKey.PT_PT -> key.value.lowercase(Locale.ROOT)
        else -> language.value.lowercase(Locale.ROOT)
    }

fun Dialect.usesSpaces(): Boolean {
    // Only the part before the first hyphen is checked; "zh" and "ja" report no spaces between
    // words.
    return when (this.key.value.split("-").first()) {
        "zh", "ja" -> false
        else -> true
    }
}

/**
 * The dialect's own code, as "de" or "pt-BR"; packs sort by it.
 */
val Dialect.dialectCode: String
    get() = key.value

/**
 * The dialect part of a speech pack's file name: "asr_zh-cn_v1.tar.gz" holds "zh-cn", and every
 * English dialect shares "en".
 */
fun Dialect.fileName(): String = key.offlineKeyValue().lowercase(Locale.ROOT)
