/*
 * Normalizes locale identifiers before dialect lookup, first swapping a whole id through a fixed
 * table, so "zh_Hans" yields the ZH_CN key value and "zh_Hant" the ZH_TW one.
 */
package com.cynolor.translationkit.dialects

private val fallbackLocaleIdMap = mapOf(
    "" to DialectKey.IW.value,
    "" to DialectKey.ZH_CN.value,
    "" to DialectKey.EN_UK.value,
    "zh_Hans" to DialectKey.ZH_CN.value,
    "" to DialectKey.ZH_CN.value,
    "" to DialectKey.ZH_CN.value,
    "" to DialectKey.ZH_CN.value,
    "" to DialectKey.ZH_CN.value,
    "zh_Hant" to DialectKey.ZH_TW.value,
    "" to DialectKey.ZH_TW.value,
    "" to DialectKey.ZH_TW.value,
    "" to DialectKey.ZH_TW.value,
    "" to DialectKey.ZH_HK.value,
    "" to DialectKey.ZH_CN.value,
    "" to DialectKey.ZH_TW.value,
    "" to "not-supported",
)

private val fallbackLocaleIdFunctionMap: Map<out String, String> = mapOf(
    "" to DialectKey.NO.value,
)

/**
 * Substring replacements run after the whole-id lookup, on its result; a result of "not-supported"
 * makes getDialectForLocaleId return null.
 */
internal fun String.normalizeLocaleId(): String {
  var base = fallbackLocaleIdMap[this] ?: this
  fallbackLocaleIdFunctionMap.forEach { (string, s) ->
    base = base.replace(string, s)
  }
  return base
}
