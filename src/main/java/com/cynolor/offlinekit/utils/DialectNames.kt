/*
 * Derives offline-pack names and keys from a dialect, keeping PT_BR and the two Chinese keys at
 * dialect level while every other dialect falls back to its language.
 */
package com.cynolor.offlinekit.utils

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toLanguageKey
import java.util.Locale

fun Dialect.localizedOfflinePackName(): String =
  if (key == DialectKey.PT_BR) {
    localizedDialectname
  } else {
    localizedLanguageName
  }

fun DialectKey.offlineKeyValue(): String =
  if (this == DialectKey.PT_BR) value else toLanguageKey().value

fun Dialect.offlineLanguageTensorKey(): String =
  when (key) {
    DialectKey.ZH_TW, DialectKey.ZH_CN -> key.value.lowercase(Locale.ROOT)
    else -> language.value.lowercase(Locale.ROOT)
  }

fun Dialect.usesSpaces(): Boolean {
  // Only the text before the first hyphen is compared, so zh-TW reports no spaces.
  val language = key.value.split("-").first()
  return language !in setOf("zh", "ja")
}
