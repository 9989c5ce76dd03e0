@file:JvmName("LanguagePackKt")

package com.cynolor.offlinekit

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toLanguageKey

val LanguagePack.packNameOf
    get() = this.packName

val LanguagePack.packPrefix
    get() = if(this.packNameOf.contains(".")) {
        this.packNameOf.substring(0, this.packNameOf.indexOf("."))
    } else {
        ""
    }

val LanguagePack.packRootPrefix
    get() = if(this.packNameOf.substringBeforeLast(".", "").contains(".")) {
        this.packNameOf.substring(0, this.packNameOf.indexOf("."))
    } else {
        ""
    }

/**
 * Code used for building canonical pack keys: the dialect value for PT_BR, otherwise the language value.
 */
val DialectKey.keyCode: String
    get() = if (this  == DialectKey.PT_BR) this.value else this.toLanguageKey().value

/**
 * Platform-specific representation of canonical dialect code.
 */
val Dialect.dialectCode: String get() = when {
    this.key == DialectKey.PT_BR -> key.value.toLowerCase()
    this.key == DialectKey.PT_PT -> key.value.toLowerCase()
    else -> language.value.toLowerCase()
}

val Dialect.localizedName: String
    get() = if (this.key == DialectKey.PT_BR) localizedDialectname else this.localizedLanguageName

/**
 * Resolves to the first dialect of this dialect's language from [dialectDataSource]; PT_BR is returned as is.
 */
fun Dialect.resolveDialect(dialectDataSource: DialectDataSource): Dialect {
    return if (key != DialectKey.PT_BR) {
        dialectDataSource.getDialectsForLanguage(language).first()
    } else {
        this
    }
}

/**
 * Depending on the parameter [dialect], [equals] on the [Dialect.key] or [Dialect.language] is invoked.
 * @param dialect
 * @return true if the keys are equal when either dialect is PT_BR, otherwise true if the languages are equal.
 */
fun Dialect.sameLanguageOrDialect(dialect: Dialect): Boolean {
    return if(key == DialectKey.PT_BR || dialect.key == DialectKey.PT_BR) {
        key == dialect.key
    } else {
        language == dialect.language
    }
}
